// Stand-in for Minecraft's Block (see README).
package net.minecraft.world.level.block;

/** A kind of block. */
public class Block {
}
