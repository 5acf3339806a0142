// Stand-in for Minecraft's BlockState (see README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** A block as it stands in a level. */
public class BlockState {
    /** Air. */
    public static final BlockState AIR = new BlockState(new Block());
    private final Block block;

    /** A state of the block. */
    public BlockState(Block block) {
        this.block = block;
    }

    /** The kind of block. */
    public Block getBlock() {
        return block;
    }
}
