// Stand-in for Minecraft's ServerPlayer (see README): a player with a level, a position, a
// rotation and the messages sent to it.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player on the server. */
public class ServerPlayer extends Player {
    /** The connection to the player's client. */
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    /** The messages sent to the player, oldest first. */
    public final List<Component> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final int permissionLevel;
    private ServerLevel level;
    private double x, y = 64, z;
    private float yRot, xRot;

    /** A player in the overworld at 0 64 0; its UUID comes from its name. */
    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        // Hashes the bare name, where Minecraft's offline UUIDs hash "OfflinePlayer:" and the
        // name, so the two differ.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.permissionLevel = permissionLevel;
        this.level = server.getLevel(Level.OVERWORLD);
    }

    /** The player's UUID. */
    public UUID getUUID() {
        return uuid;
    }

    /** The player's name. */
    public Component getName() {
        return Component.literal(name);
    }

    /** Sends the player a message. */
    public void sendSystemMessage(Component message) {
        // Queued for the console here, where Minecraft sends the message to the client.
        messages.add(message);
    }

    /** A command source for what the player types. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    /** The server the player is on. */
    public MinecraftServer getServer() {
        return server;
    }

    /** The level the player is in. */
    public ServerLevel serverLevel() {
        return level;
    }

    /** The level the player is in. */
    public ServerLevel level() {
        return level;
    }

    /** Position. */
    public double getX() {
        return x;
    }

    /** Position. */
    public double getY() {
        return y;
    }

    /** Position. */
    public double getZ() {
        return z;
    }

    /** Yaw. */
    public float getYRot() {
        return yRot;
    }

    /** Pitch. */
    public float getXRot() {
        return xRot;
    }

    /** Gets off a mount: the stand-in has none. */
    public void stopRiding() {
    }

    /** Would set the player's momentum: the stand-in has no physics. */
    public void setDeltaMovement(Vec3 movement) {
    }

    /** Would mark the player as standing: the stand-in has no physics. */
    public void setOnGround(boolean onGround) {
    }

    /** Moves the player to the position and rotation in the level, across levels too. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yaw;
        this.xRot = pitch;
    }
}
