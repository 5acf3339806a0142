// Stand-in for Minecraft's Player (see README).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

/** A player, sneaking or not. */
public abstract class Player extends LivingEntity {
    private boolean shiftKeyDown;

    /** Whether the player sneaks. */
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /** Starts or stops sneaking. */
    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
