// Stand-in for Brigadier's CommandContext: a small working replacement (see README).
package com.mojang.brigadier.context;

import java.util.Map;

/** The source of a command and the argument values parsed from its input. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    /** A context for the source with the parsed arguments by name. */
    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    /** The source that typed the command. */
    public S getSource() {
        return source;
    }

    /** The parsed value of the named argument. */
    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A wrong type throws ClassCastException here; Brigadier throws IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
