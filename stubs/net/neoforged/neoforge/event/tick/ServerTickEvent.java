// Stand-in for NeoForge's ServerTickEvent (see README).
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

/** Posted on each server tick. */
public abstract class ServerTickEvent extends Event {

    /** Posted at the end of a tick. */
    public static class Post extends ServerTickEvent {
    }
}
