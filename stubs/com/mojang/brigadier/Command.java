// Stand-in for Brigadier's Command: a small working replacement (see README).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** What a command node runs when the input ends on it. */
@FunctionalInterface
public interface Command<S> {
    /** Runs the command; the result is its success count. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
