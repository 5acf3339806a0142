// Stand-in for Minecraft's Commands (see README): the server's command dispatcher and the node
// builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/** The server's commands. */
public class Commands {
    /** The permission level of operators who may use the game master commands. */
    public static final int LEVEL_GAMEMASTERS = 2;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** A literal word node. */
    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        // A null type marks a literal here, where Minecraft returns a LiteralArgumentBuilder.
        return new ArgumentBuilder<>(name, null);
    }

    /** A named argument node. */
    public static <T> ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    /** The dispatcher that holds the server's commands. */
    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
