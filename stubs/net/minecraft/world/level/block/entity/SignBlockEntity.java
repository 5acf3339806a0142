// Stand-in for Minecraft's SignBlockEntity (see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.state.BlockState;

/** A sign and its front text. */
public class SignBlockEntity extends BlockEntity {
    private SignText frontText;

    /** A sign at pos with the front text. */
    public SignBlockEntity(BlockPos pos, SignText frontText) {
        super(pos, new BlockState(new SignBlock()));
        this.frontText = frontText;
    }

    /** The front text. */
    public SignText getFrontText() {
        return frontText;
    }

    /** Sets the front text (front true) and tells whether the sign took it. */
    public boolean setText(SignText text, boolean front) {
        // Back text is dropped here; Minecraft keeps it.
        if (front) frontText = text;
        return front;
    }
}
