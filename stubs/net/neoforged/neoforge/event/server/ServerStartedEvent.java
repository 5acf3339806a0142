// Stand-in for NeoForge's ServerStartedEvent (see README).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Posted once a server has started. */
public class ServerStartedEvent extends Event {
    private final MinecraftServer server;

    /** The event for the server. */
    public ServerStartedEvent(MinecraftServer server) {
        this.server = server;
    }

    /** The server that started. */
    public MinecraftServer getServer() {
        return server;
    }
}
