// Stand-in for Minecraft's CommandSourceStack (see README): who runs a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player, or the server itself when player is null, with a permission level. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    /** A source on the server; player is null for the server itself. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** Whether a player runs the command. */
    public boolean isPlayer() {
        return player != null;
    }

    /** The player running the command; any other source is an error. */
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Whether the source's permission level is at least the given one. */
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** The server the command runs on. */
    public MinecraftServer getServer() {
        return server;
    }
}
