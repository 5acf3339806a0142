// Stand-in for Minecraft's server (see README): a world folder, the overworld, the nether and the
// end, the online players and the commands. It runs only when told: start() and tick().
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** A server on one world folder. */
public class MinecraftServer {
    private final Path worldPath;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private boolean running;

    /** A server on the world folder, which is created if missing. */
    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        try {
            Files.createDirectories(worldPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only these three levels, where the game also loads datapack dimensions.
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END))
            levels.put(dimension, new ServerLevel(dimension));
    }

    /** Makes this the current server, has the commands registered, then tells that it started. */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        // Posted once here, where the game posts it again on each reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        running = true;
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One server tick. */
    public void tick() {
        // Only the Post phase, where NeoForge also posts ServerTickEvent.Pre each tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    /** Whether the server has started. */
    public boolean isRunning() {
        return running;
    }

    /** The path of the resource in the world folder. */
    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.id());
    }

    /** The online players. */
    public PlayerList getPlayerList() {
        return playerList;
    }

    /** The level of the dimension, or null when the server has none. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** The server's commands. */
    public Commands getCommands() {
        return commands;
    }
}
