// Stand-in for Minecraft's Vec3 (see README).
package net.minecraft.world.phys;

/** A vector, such as a movement. */
public record Vec3(double x, double y, double z) {
    /** No movement. */
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
}
