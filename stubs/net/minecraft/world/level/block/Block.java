// Stand-in for Minecraft's Block (see README).
package net.minecraft.world.level.block;

/** A kind of block. */
public class Block {
    /** Block update flags: update the neighbours and send the block to the clients. */
    public static final int UPDATE_ALL = 3;
}
