// Stand-in for Minecraft's LivingEntity (see README).
package net.minecraft.world.entity;

/** A creature that can die. */
public abstract class LivingEntity {
}
