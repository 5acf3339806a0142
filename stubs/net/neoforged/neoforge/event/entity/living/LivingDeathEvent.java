// Stand-in for NeoForge's LivingDeathEvent (see README).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted when a creature dies. */
public class LivingDeathEvent extends Event {
    private final LivingEntity entity;

    /** The event for the creature that dies. */
    public LivingDeathEvent(LivingEntity entity) {
        this.entity = entity;
    }

    /** The creature that dies. */
    public LivingEntity getEntity() {
        return entity;
    }
}
