package mirator.command;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Keeps each player's last death point for /back, in TPDataManager's death points.
 */
public class BackPositionManager {

    /**
     * Records where the player stands, with its rotation, as its death point and saves.
     */
    public static void setBackPosition(ServerPlayer player) {
        // The player's own server picks the data, so each world keeps its own death points, as
        // eachWorldKeepsItsOwnData shows for homes.
        TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
        String dim = player.serverLevel().dimension().location().toString();
        dataManager.getPlayerDeathPoints().put(player.getUUID(), new HomeTPData(dim, player.getX(), player.getY(),
                player.getZ(), player.getYRot(), player.getXRot()));
        // Saved at once, so a death point survives a restart (dataIsReadBackAfterRestart).
        dataManager.save();
    }

    /**
     * The player's last death point on the current server, or null when none is recorded.
     */
    public static HomeTPData getBackPosition(UUID playerId) {
        // The server comes from ServerLifecycleHooks, not from a player, so the lookup uses
        // whichever server it reports as current.
        TPDataManager dataManager = TPDataManager.getInstance(ServerLifecycleHooks.getCurrentServer());
        return dataManager.getPlayerDeathPoints().get(playerId);
    }
}
