// Stand-in for NeoForge's PlayerInteractEvent (see README).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted when a player acts on a block. */
public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final Level level;
    private final BlockPos pos;

    /** The event for the player acting on the block at pos in the level. */
    protected PlayerInteractEvent(Player player, Level level, BlockPos pos) {
        this.player = player;
        this.level = level;
        this.pos = pos;
    }

    /** The player. */
    public Player getEntity() {
        return player;
    }

    /** The player's level. */
    public Level getLevel() {
        // Given apart, unlike NeoForge, which returns the player's level.
        return level;
    }

    /** The block's position. */
    public BlockPos getPos() {
        return pos;
    }

    /** Posted when a player left-clicks a block; cancelling it spares the block. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /** The event for the player left-clicking the block at pos in the level. */
        public LeftClickBlock(Player player, Level level, BlockPos pos) {
            super(player, level, pos);
        }
    }
}
