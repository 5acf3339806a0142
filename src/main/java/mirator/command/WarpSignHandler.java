/*
 * Turns a left click on a sign whose first front line reads "warp" into a teleport to the warp
 * named on its second line. The handler registers itself on the NeoForge event bus when
 * constructed and acts only on the server. It restyles the sign title, looks the name up in
 * TPDataManager's warps and moves the player with VersionCompat. Once a click passes the sign
 * checks, the event is cancelled on every outcome.
 */
package mirator.command;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class WarpSignHandler {

    public WarpSignHandler() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLeftClickSign(PlayerInteractEvent.LeftClickBlock event) {
        Level level = event.getLevel();
        Player player = event.getEntity();

        if (level.isClientSide()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        BlockState state = level.getBlockState(event.getPos());
        if (!(state.getBlock() instanceof SignBlock)) return;

        // A sneaking player's click skips the handler and goes through uncancelled, for example to
        // break the sign.
        if (player.isShiftKeyDown()) return;

        SignBlockEntity sign = (SignBlockEntity) level.getBlockEntity(event.getPos());
        // A SignBlock's block entity is cast to SignBlockEntity, and null means there is none at
        // that position.
        if (sign == null) return;

        // The false argument picks the unfiltered text, and the match ignores case and surrounding
        // spaces, so " Warp " qualifies.
        String line1 = sign.getFrontText().getMessage(0, false).getString().trim();
        if (!line1.equalsIgnoreCase("warp")) return;

        // Replace the first line with the styled sign title
        SignText text = sign.getFrontText();
        // SignText is immutable, so setMessage returns a new copy, which must be reassigned and
        // then stored with setText, where true selects the front side.
        text = text.setMessage(0, Component.translatable("warp.sign.title"));
        sign.setText(text, true);
        sign.setChanged();
        // UPDATE_ALL updates neighbours and sends the change to clients so the new title shows at
        // once.
        level.sendBlockUpdated(event.getPos(), state, state, Block.UPDATE_ALL);

        String warpName = text.getMessage(1, false).getString().trim();
        if (warpName.isEmpty()) {
            serverPlayer.sendSystemMessage(Component.translatable("warp.sign.missing_name"));
            event.setCanceled(true);
            return;
        }

        TPDataManager dataManager = TPDataManager.getInstance(serverPlayer.getServer());
        // Warp names must match exactly, including case.
        if (!dataManager.getWarps().containsKey(warpName)) {
            serverPlayer.sendSystemMessage(Component.translatable("warp.not_found", warpName));
            event.setCanceled(true);
            return;
        }

        HomeTPData warpData = dataManager.getWarps().get(warpName);
        try {
            // getDimension throws on a malformed stored dimension id, and the catch below reports
            // that as warp not found.
            ResourceKey<Level> dimensionKey = VersionCompat.getDimension(warpData.dimension());
            ServerLevel targetLevel = serverPlayer.getServer().getLevel(dimensionKey);
            // A valid id whose dimension is not loaded on this server yields null here.
            if (targetLevel == null) {
                serverPlayer.sendSystemMessage(Component.translatable("home.error.dimension"));
                event.setCanceled(true);
                return;
            }

            VersionCompat.teleport(serverPlayer, targetLevel, warpData.x(), warpData.y(), warpData.z(), warpData.yaw(), warpData.pitch());
            serverPlayer.sendSystemMessage(Component.translatable("warp.teleport_success", warpName));
        } catch (Exception e) {
            serverPlayer.sendSystemMessage(Component.translatable("warp.not_found", warpName));
        }

        // Cancelling keeps the click from going on to damage or break the sign.
        event.setCanceled(true);
    }
}
