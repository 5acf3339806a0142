// Stand-in for Minecraft's EntityArgument (see README): a player named by its name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player's name, looked up among the online players when the command runs. */
public class EntityArgument implements ArgumentType<String> {

    /** One player. */
    public static EntityArgument player() {
        return new EntityArgument();
    }

    /** The online player that the named argument names; one not online is an error. */
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only bare names parse here, where Minecraft also takes selectors and UUIDs.
        if (!word.matches("\\w{1,16}")) throw new CommandSyntaxException("Invalid player name: " + word);
        return word;
    }
}
