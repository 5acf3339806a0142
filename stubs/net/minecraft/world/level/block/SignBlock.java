// Stand-in for Minecraft's SignBlock (see README).
package net.minecraft.world.level.block;

/** A sign. */
public class SignBlock extends Block {
}
