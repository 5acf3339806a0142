// Stand-in for Brigadier's StringArgumentType: a small working replacement (see README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A word of letters, digits and _ - . +, or a "quoted string" with \ escapes. */
public class StringArgumentType implements ArgumentType<String> {
    /** What a word may hold without quotes. */
    private static final String WORD = "[0-9A-Za-z_.+-]+";

    /** A word or a quoted string. */
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    /** The string value of the named argument. */
    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The input as is when it is a word, else a quoted string with its quotes and backslashes escaped. */
    public static String escapeIfRequired(String input) {
        if (input.matches(WORD)) return input;
        return '"' + input.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.startsWith("\"")) {
            if (word.length() < 2 || !word.endsWith("\"") || word.endsWith("\\\""))
                throw new CommandSyntaxException("Unclosed quoted string");
            // Any escaped character is accepted here; Brigadier allows only the backslash and the
            // quote.
            return word.substring(1, word.length() - 1).replaceAll("\\\\(.)", "$1");
        }
        if (!word.matches(WORD)) throw new CommandSyntaxException("Expected string: " + word);
        return word;
    }
}
