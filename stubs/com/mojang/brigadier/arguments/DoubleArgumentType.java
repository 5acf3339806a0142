// Stand-in for Brigadier's DoubleArgumentType: a small working replacement (see README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A decimal number such as 12, -3 or 4.5. */
public class DoubleArgumentType implements ArgumentType<Double> {

    /** Any number. */
    public static DoubleArgumentType doubleArg() {
        return new DoubleArgumentType();
    }

    /** The number value of the named argument. */
    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        try {
            if (word.matches("-?[0-9.]+")) return Double.parseDouble(word);
        } catch (NumberFormatException ignored) {
        }
        throw new CommandSyntaxException("Invalid double '" + word + "'");
    }
}
