// Stand-in for Brigadier's ArgumentType: a small working replacement (see README). An argument
// here is one word of the input, or one "quoted string".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one argument word into its value. */
public interface ArgumentType<T> {
    /** The value of the word; bad input throws with a message. */
    T parse(String word) throws CommandSyntaxException;
}
