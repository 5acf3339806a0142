// Stand-in for Minecraft's ServerLevel (see README).
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A level on the server. */
public class ServerLevel extends Level {
    /** An empty level of the dimension. */
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }
}
