// Stand-in for Brigadier's argument builders and command nodes: a small working replacement (see
// README). A builder is itself the node of the command tree that it builds.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A literal word, or a named argument, with the command it runs and the nodes that may follow it. */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    /** A literal node when type is null, else an argument node of that type. */
    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Adds a following node. A node of the same name is merged into the one already here: its
     * command, if any, replaces this one's and its children are merged in turn.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        ArgumentBuilder<S> existing = children.putIfAbsent(child.name, child);
        if (existing != null) {
            if (child.command != null) existing.command = child.command;
            child.children.values().forEach(existing::then);
        }
        return this;
    }

    /** Hides this node from sources that fail the requirement. */
    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    /** The command run when the input ends on this node. */
    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Where the completions of this argument come from. */
    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    /**
     * Finds the command for words[index..] below this node, putting the argument values into
     * arguments. A literal that matches the word wins; else the first argument branch that takes
     * the whole input does. Throws the last error met when no branch fits.
     */
    public Command<S> parse(List<String> words, int index, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (index == words.size()) {
            if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
            return command;
        }
        String word = words.get(index);
        ArgumentBuilder<S> literal = children.get(word);
        // A matching literal the source may not use falls through to the argument branches below.
        // In Brigadier a matching literal is the only branch tried, so the word fails.
        if (literal != null && literal.type == null && literal.requirement.test(source))
            return literal.parse(words, index + 1, source, arguments);
        CommandSyntaxException error = new CommandSyntaxException(
                (index == 0 ? "Unknown command: " : "Incorrect argument for command: ") + word);
        for (ArgumentBuilder<S> child : children.values()) {
            if (child.type == null || !child.requirement.test(source)) continue;
            try {
                arguments.put(child.name, child.type.parse(word));
                return child.parse(words, index + 1, source, arguments);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    /**
     * Adds to out the completions of the word after words[index..] below this node: the literals
     * that start with partial, and what the arguments' suggestion providers offer.
     */
    public void suggest(List<String> words, int index, String partial, S source, Map<String, Object> arguments,
            List<String> out) {
        for (ArgumentBuilder<S> child : children.values()) {
            if (!child.requirement.test(source)) continue;
            try {
                if (index == words.size()) {
                    // Literals match partial case-sensitively here; Brigadier compares them in
                    // lower case.
                    if (child.type == null && child.name.startsWith(partial)) out.add(child.name);
                    if (child.suggestions != null) out.addAll(child.suggestions
                            .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder())
                            .join().list());
                } else if (child.type != null || child.name.equals(words.get(index))) {
                    if (child.type != null) arguments.put(child.name, child.type.parse(words.get(index)));
                    child.suggest(words, index + 1, partial, source, arguments, out);
                }
            } catch (CommandSyntaxException ignored) {
                // This branch doesn't fit the input: it offers nothing.
            }
        }
    }
}
