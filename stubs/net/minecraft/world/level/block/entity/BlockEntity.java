// Stand-in for Minecraft's BlockEntity (see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block that holds data, at its position. */
public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;

    /** A block entity of the block at pos. */
    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    /** Where it stands. */
    public BlockPos getBlockPos() {
        return pos;
    }

    /** Its block. */
    public BlockState getBlockState() {
        return state;
    }

    /** Would mark it for saving: the stand-in keeps blocks in memory only. */
    public void setChanged() {
    }
}
