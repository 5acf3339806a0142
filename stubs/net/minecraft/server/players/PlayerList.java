// Stand-in for Minecraft's PlayerList (see README).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** The online players. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The online players; players join and leave by changing this list. */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The online player with the UUID, or null. */
    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** The online player with the name, or null. */
    public ServerPlayer getPlayerByName(String name) {
        // Case-sensitive here, where Minecraft's lookup ignores case.
        return players.stream().filter(p -> p.getName().getString().equals(name)).findFirst().orElse(null);
    }
}
