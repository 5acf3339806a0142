/*
 * Wraps dimension lookup and player teleporting behind two static helpers, which the warp sign
 * handler uses.
 */
package mirator.command;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VersionCompat {

    public static ResourceKey<Level> getDimension(String dimensionId) {
        // ResourceLocation.parse gives an id without a namespace the minecraft namespace, so
        // "the_nether" yields the same key as "minecraft:the_nether", and an invalid id throws.
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimensionId));
    }

    public static void teleport(ServerPlayer player, ServerLevel targetLevel, double x, double y, double z, float yaw, float pitch) {
        if (player == null || targetLevel == null) return;
        if (player.level().isClientSide()) return;

        // Dismounting and zeroing motion first makes the player arrive at the target standing
        // still.
        player.stopRiding();
        player.setDeltaMovement(Vec3.ZERO);
        player.setOnGround(true);
        player.teleportTo(targetLevel, x, y, z, yaw, pitch);
        // Push the new position to the client connection
        player.connection.resetPosition();
        player.connection.teleport(x, y, z, yaw, pitch);
    }
}
