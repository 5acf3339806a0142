// Stand-in for Minecraft's Registries (see README).
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The keys of the registries. */
public class Registries {
    /** The registry of levels. */
    public static final ResourceKey<Level> DIMENSION =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("dimension"));
}
