// Stand-in for NeoForge's ServerLifecycleHooks (see README).
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/** Knows the server that runs now. */
public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /** The server that started last, or null. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by a server as it starts. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
