/*
 * Checks homes, warps and /back end to end by feeding console lines to a started server through
 * ServerTest.run and matching the printed lines with assertPrinted. Each test gets a fresh world
 * folder, so no homes, warps or death points exist when it begins. "Alice /tpa x y z" moves a
 * player to coordinates before a place is saved, and "Alice where" prints dimension, position and
 * rotation to show where a teleport landed. Two tests start a second server: on the same folder to
 * see the data file read back, or on another folder to see each world keep its own file.
 */
package mirator.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Homes, warps, /back, their data file, tab completion and the usage messages. */
class HomeWarpBackTest extends ServerTest {

    @Test
    void homesAreSetListedUsedAndDeleted() throws Exception {
        // The first bare /home and /home list run before any home exists and the later pair after
        // base is saved, so both the empty messages and the usage line and listed entry are
        // expected.
        String out = run("join Alice", "Alice /home", "Alice /home list", "Alice /tpa 1 2 3", "Alice /sethome base",
                "Alice /tpa 0 0 0", "Alice /home base", "Alice where", "Alice /home", "Alice /home list",
                "Alice /delhome base", "Alice /home base");
        // A clickable entry prints as its text followed by <run:command>, as in base<run:/home
        // base>.
        assertPrinted(out, "[Alice] You have no homes yet.", "[Alice] Usage: /home <name>, /home list",
                "[Alice] You have no homes.", "[Alice] Home base set.", "[Alice] Teleported to home base.",
                "[Alice] minecraft:overworld 1.0 2.0 3.0 0.0 0.0", "[Alice] base<run:/home base>",
                "[Alice] Home base deleted.", "[Alice] Home base not found.");
    }

    @Test
    void homeLeadsAcrossDimensions() throws Exception {
        // Base is saved at the join point, 0 64 0 in the overworld.
        run("join Alice", "Alice /sethome base");
        // Moving Alice into the nether first shows that /home also switches her dimension back.
        server.getPlayerList().getPlayerByName("Alice").teleportTo(server.getLevel(Level.NETHER), 10, 20, 30, 0, 0);
        assertPrinted(run("Alice /home base", "Alice where"), "[Alice] minecraft:overworld 0.0 64.0 0.0 0.0 0.0");
    }

    @Test
    void warpsAreSetListedUsedAndDeleted() throws Exception {
        // Only Alice has op; Bob, without it, can still list and use the warp Alice set at 4 5 6.
        String out = run("join Alice op", "join Bob", "Alice /tpa 4 5 6", "Alice /warp set spawn", "Bob /warp list",
                "Bob /warp spawn", "Bob where", "Alice /warp del spawn", "Bob /warp list", "Bob /warp spawn");
        assertPrinted(out, "[Alice] Warp spawn set.", "[Bob] spawn<run:/warp spawn>", "[Bob] Teleported to warp spawn.",
                "[Bob] minecraft:overworld 4.0 5.0 6.0 0.0 0.0", "[Alice] Warp spawn deleted.",
                "[Bob] There are no warps.", "[Bob] Warp spawn not found.");
    }

    @Test
    void warpSetAndDelNeedPermissionLevelTwo() throws Exception {
        // Without op, Bob fails the set and del requirement, so parsing reads set as a warp name
        // and the next word, hack or spawn, has no node left, giving Incorrect argument for
        // command.
        String out = run("join Alice op", "join Bob", "Alice /warp set spawn", "Bob /warp set hack", "Bob /warp del spawn",
                "Bob /warp list", "Alice /warp del nowhere");
        assertPrinted(out, "[Bob] error: Incorrect argument for command: hack",
                "[Bob] error: Incorrect argument for command: spawn", "[Bob] spawn<run:/warp spawn>",
                "[Alice] Warp nowhere not found.");
    }

    @Test
    void backLeadsToLastDeathPoint() throws Exception {
        // Alice dies at 7 8 9; where then shows the respawn point 0 64 0, and /back returns her to
        // 7 8 9.
        String out = run("join Alice", "Alice /back", "Alice /tpa 7 8 9", "Alice die", "Alice where", "Alice /back",
                "Alice where");
        assertPrinted(out, "[Alice] You have no death point to return to.",
                "[Alice] minecraft:overworld 0.0 64.0 0.0 0.0 0.0", "[Alice] Teleported back to where you died.",
                "[Alice] minecraft:overworld 7.0 8.0 9.0 0.0 0.0");
    }

    @Test
    void dataIsReadBackAfterRestart() throws Exception {
        // Home, warp and death point are all taken at 1 2 3.
        run("join Alice op", "Alice /tpa 1 2 3", "Alice /sethome base", "Alice /warp set spawn", "Alice die");
        // A new server on the same world folder has to read the saved data back.
        MinecraftServer restarted = startServer(world);
        // Each /tpa 0 0 0 moves Alice away, so every later teleport has to move her back to 1 2 3.
        String out = run(restarted, "join Alice", "Alice /home base", "Alice where", "Alice /tpa 0 0 0",
                "Alice /warp spawn", "Alice where", "Alice /tpa 0 0 0", "Alice /back", "Alice where");
        assertPrinted(out, "[Alice] Teleported to home base.", "[Alice] Teleported to warp spawn.",
                "[Alice] Teleported back to where you died.", "[Alice] minecraft:overworld 1.0 2.0 3.0 0.0 0.0");
        // Splitting on the coordinates gives one more piece than occurrences, so three means home,
        // warp and /back each landed at 1 2 3.
        assertEquals(3, out.split("1\\.0 2\\.0 3\\.0").length - 1, out);
    }

    @Test
    void badEntriesInTheDataFileDropOnlyThemselves() throws Exception {
        run("join Alice");
        UUID alice = server.getPlayerList().getPlayerByName("Alice").getUUID();
        String place = "{\"dimension\": \"%s\", \"x\": 1, \"y\": 2, \"z\": 3, \"yaw\": 0, \"pitch\": 0}";
        // Overwrites the world's data file with one home under a key that is no UUID and a home in
        // a dimension the server lacks.
        Files.writeString(world.resolve("mirator_data.json"), "{\"homes\": {\"not-a-uuid\": {\"a\": "
                + place.formatted("minecraft:overworld") + "}, \"" + alice + "\": {\"base\": "
                + place.formatted("minecraft:overworld") + ", \"moon\": " + place.formatted("minecraft:moon") + "}}}");
        String out = run("Alice /home base", "Alice /home moon");
        // The moon home was loaded, since /home moon got as far as the dimension check.
        assertPrinted(out, "[Alice] Teleported to home base.", "[Alice] That dimension doesn't exist on this server.");
        // Only Alice's key is left: the not-a-uuid entry was dropped without taking her homes with
        // it.
        assertEquals(Set.of(alice), TPDataManager.getInstance(server).getPlayerHomes().keySet());
    }

    @Test
    void eachWorldKeepsItsOwnData(@TempDir Path otherWorld) throws Exception {
        run("join Alice", "Alice /sethome base");
        // A second server on a separate folder, where Alice's base home must not appear.
        MinecraftServer other = startServer(otherWorld);
        String out = run(other, "join Alice", "Alice /home base", "Alice /sethome elsewhere");
        assertPrinted(out, "[Alice] Home base not found.");
        String file = Files.readString(world.resolve("mirator_data.json"));
        String otherFile = Files.readString(otherWorld.resolve("mirator_data.json"));
        // Base is expected only in the first world's file and elsewhere only in the second's.
        assertEquals("true false false true", file.contains("base") + " " + file.contains("elsewhere") + " "
                + otherFile.contains("base") + " " + otherFile.contains("elsewhere"));
    }

    @Test
    void tabCompletionOffersHomeAndWarpNames() throws Exception {
        // The trailing space asks for the next word with nothing typed; completions follow the
        // order the nodes were registered in.
        String out = run("join Alice op", "Alice /sethome base", "Alice /warp set spawn", "Alice suggest /home ",
                "Alice suggest /delhome ", "Alice suggest /warp ", "Alice suggest /warp del ");
        // /delhome offers only the names, and /warp del only the warp names, without the list, set
        // or del literals.
        assertPrinted(out, "[Alice] suggestions: base list", "[Alice] suggestions: base",
                "[Alice] suggestions: list set del spawn", "[Alice] suggestions: spawn");
    }

    @Test
    void bareCommandsPrintTheirUsage() throws Exception {
        // Each command typed with no arguments prints its own usage line rather than a parse
        // error.
        String out = run("join Alice", "Alice /tpa", "Alice /tphere", "Alice /sethome", "Alice /delhome", "Alice /warp");
        assertPrinted(out, "[Alice] Usage: /tpa <player> or /tpa <x> <y> <z>", "[Alice] Usage: /tphere <player>",
                "[Alice] Usage: /sethome <name>", "[Alice] Usage: /delhome <name>",
                "[Alice] Usage: /warp <name>, /warp list, /warp set <name>, /warp del <name>");
    }
}
