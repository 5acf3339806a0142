// Stand-in for Brigadier's CommandDispatcher: a small working replacement (see README).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds the registered commands, and parses and runs what a source types. */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    /** Adds a command; one registered under a name already here is merged into it. */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Parses and runs the input (without its leading slash) for the source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = root.parse(split(input), 0, source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last, partly typed word of the input (without its leading slash). */
    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> words = split(input);
        String partial = words.remove(words.size() - 1);
        List<String> out = new ArrayList<>();
        root.suggest(words, 0, partial, source, new HashMap<>(), out);
        return out;
    }

    /** Splits the input at spaces, keeping a "quoted string" with its quotes as one word. */
    private static List<String> split(String input) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        // Only double quotes start a quoted word here; Brigadier also accepts single quotes.
        boolean quoted = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ' ' && !quoted) {
                words.add(word.toString());
                word.setLength(0);
                continue;
            }
            word.append(c);
            if (c == '"') quoted = !quoted;
            else if (c == '\\' && quoted && i + 1 < input.length()) word.append(input.charAt(++i));
        }
        words.add(word.toString());
        return words;
    }
}
