// Stand-in for Minecraft's ServerGamePacketListenerImpl (see README): a player's connection. No
// client connects to the stand-in, so the packets it would send go nowhere.
package net.minecraft.server.network;

/** The connection to a player's client. */
public class ServerGamePacketListenerImpl {

    /** Would make the connection accept the player's new position. */
    public void resetPosition() {
    }

    /** Would send the client its player's position. */
    public void teleport(double x, double y, double z, float yaw, float pitch) {
    }
}
