// Stand-in for Brigadier's CommandSyntaxException: a small working replacement (see README).
package com.mojang.brigadier.exceptions;

/** Bad command input, or a command that can't run for its source; the message says why. */
public class CommandSyntaxException extends Exception {
    /** An error with the message shown to the source. */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
