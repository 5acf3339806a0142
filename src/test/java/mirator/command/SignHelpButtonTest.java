/*
 * Checks warp signs, the /help tppro listing and clickable buttons. Sign tests place a sign
 * through the console, have a player hit it, then read the sign's first front line back from the
 * world; the button test calls ClickableTextComponent directly.
 */
package mirator.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/** Warp signs, /help tppro and ClickableTextComponent. */
class SignHelpButtonTest extends ServerTest {

    /**
     * The test's x picks its sign, placed at x, 64, x, and this returns that sign's first front
     * line as plain text.
     */
    private String signLine(int x) {
        var sign = (SignBlockEntity) server.getLevel(Level.OVERWORLD).getBlockEntity(new BlockPos(x, 64, x));
        return sign.getFrontText().getMessage(0, false).getString();
    }

    @Test
    void warpSignRetitlesItselfAndTeleports() throws Exception {
        // The sign's first line is warp and its second names spawn, a warp saved at 4 5 6.
        String out = run("join Alice op", "Alice /tpa 4 5 6", "Alice /warp set spawn", "Alice /tpa 0 0 0",
                "sign 1 64 1 warp spawn", "Alice hit 1 64 1", "Alice where");
        assertPrinted(out, "[Alice] Teleported to warp spawn.", "[Alice] minecraft:overworld 4.0 5.0 6.0 0.0 0.0");
        // Hitting the sign retitles its first line to Warp, and the retitled sign still teleports
        // on the next hit.
        assertEquals("Warp", signLine(1));
        // The retitled sign still works.
        assertPrinted(run("Alice /tpa 0 0 0", "Alice hit 1 64 1", "Alice where"),
                "[Alice] minecraft:overworld 4.0 5.0 6.0 0.0 0.0");
    }

    @Test
    void warpSignErrors() throws Exception {
        // Sneaking while hitting sign 2 neither teleports nor retitles it; sign 3 has no second
        // line and sign 4 names a missing warp.
        String out = run("join Alice op", "Alice /warp set spawn", "sign 2 64 2 warp spawn", "Alice hit 2 64 2 sneak",
                "sign 3 64 3 warp", "Alice hit 3 64 3", "sign 4 64 4 warp nowhere", "Alice hit 4 64 4");
        assertEquals("warp", signLine(2));
        assertNotPrinted(out, "Teleported to warp");
        assertPrinted(out, "[Alice] This warp sign names no warp on its second line.", "[Alice] Warp nowhere not found.");
    }

    @Test
    void helpListsCommandsByCategory() throws Exception {
        String out = run("join Alice", "Alice /help tppro");
        assertPrinted(out, "[Alice] === Teleport commands ===", "[Alice] -- Teleport requests --", "[Alice] -- Homes --",
                "[Alice] -- Warps --", "[Alice] -- Back --", "[Alice] /back: return to where you last died");
        // The whole session prints 19 lines, so adding or dropping a help line changes this count.
        assertEquals(19, out.lines().count(), out);
    }

    @Test
    void clickableButtonRunsCommandAndShowsHoverText() {
        // The first and third arguments resolve to the button text and the hover text, as the
        // assertions below show.
        MutableComponent button = ClickableTextComponent.createClickableButton("gui.accept", "/tpaccept", "click.accept");
        Style style = button.getStyle();
        assertEquals("[Accept]", button.getString());
        assertTrue(style.underlined());
        assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"), style.clickEvent());
        assertEquals("Click to accept the request", style.hoverEvent().value().getString());
    }
}
