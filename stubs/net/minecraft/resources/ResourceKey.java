// Stand-in for Minecraft's ResourceKey (see README).
package net.minecraft.resources;

/** The id of an entry in a registry, such as a level among the dimensions. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {

    /** The key of location in the registry that registryKey names. */
    public static <T> ResourceKey<T> create(ResourceKey<T> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location(), location);
    }
}
