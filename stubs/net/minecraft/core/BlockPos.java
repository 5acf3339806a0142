// Stand-in for Minecraft's BlockPos (see README).
package net.minecraft.core;

/** A block's position. */
public record BlockPos(int x, int y, int z) {
}
