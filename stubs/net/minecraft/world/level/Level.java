// Stand-in for Minecraft's Level (see README): a dimension holding the block entities placed in it;
// every other block is air.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A dimension of the world. */
public class Level {
    /** The overworld. */
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    /** The nether. */
    public static final ResourceKey<Level> NETHER = key("the_nether");
    /** The end. */
    public static final ResourceKey<Level> END = key("the_end");
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    /** An empty level of the dimension. */
    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(path));
    }

    /** This level's dimension. */
    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** Always false: the stand-in is a server. */
    public boolean isClientSide() {
        return false;
    }

    /** The block at pos: its block entity's block, else air. */
    public BlockState getBlockState(BlockPos pos) {
        BlockEntity entity = blockEntities.get(pos);
        return entity == null ? BlockState.AIR : entity.getBlockState();
    }

    /** The block entity at pos, or null. */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places the block entity, and its block, at its position. */
    public void setBlockEntity(BlockEntity entity) {
        // Here the entity's own state becomes the block, where Minecraft drops a block entity
        // whose block is not already there.
        blockEntities.put(entity.getBlockPos(), entity);
    }

    /** Would send the block to the clients: the stand-in has none. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
}
