// Stand-in for Minecraft's LevelResource (see README).
package net.minecraft.world.level.storage;

/** A place within a world folder. */
public record LevelResource(String id) {
    /** The world folder itself. */
    public static final LevelResource ROOT = new LevelResource(".");
}
