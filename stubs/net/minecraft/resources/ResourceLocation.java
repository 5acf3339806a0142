// Stand-in for Minecraft's ResourceLocation (see README): a namespaced id.
package net.minecraft.resources;

/** An id such as minecraft:overworld. */
public record ResourceLocation(String namespace, String path) {

    /** Parses namespace:path, or a bare path in minecraft; characters an id can't have throw. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // An empty namespace, as in ":stone", throws here, where Minecraft reads it as minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + id);
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
