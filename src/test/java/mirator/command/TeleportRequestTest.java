/*
 * Checks player-to-player teleport requests and coordinate teleports through console sessions. One
 * player sends a request, the other answers with /tpaccept or /tpdeny, and both sides' messages
 * and final positions are matched. Pending requests sit in CommandRegister's static maps, which
 * ServerTest clears before each test. One test waits past the expiry in real time, and one runs
 * commands from a source that has no player.
 */
package mirator.command;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;

/** /tpa, /tphere, /tpaccept, /tpdeny, /tpa x y z, request expiry and /tap. */
class TeleportRequestTest extends ServerTest {

    @Test
    void tpaSendsRequestWithButtons() throws Exception {
        String out = run("join Alice", "join Bob", "Alice /tpa Bob");
        // The request carries two buttons, each printed as its text followed by the command it
        // runs.
        assertPrinted(out, "[Alice] Teleport request sent to Bob.",
                "[Bob] Alice wants to teleport to you. [Accept]<run:/tpaccept> [Deny]<run:/tpdeny>");
    }

    @Test
    void tpacceptMovesSenderToAcceptor() throws Exception {
        // Bob first moves to 5 70 -5, so Alice landing there shows that accepting a /tpa moves the
        // sender to the acceptor.
        String out = run("join Alice", "join Bob", "Bob /tpa 5 70 -5", "Alice /tpa Bob", "Bob /tpaccept",
                "Alice where");
        assertPrinted(out, "[Bob] You accepted the teleport request.", "[Alice] Your teleport request was accepted.",
                "[Alice] minecraft:overworld 5.0 70.0 -5.0 0.0 0.0");
    }

    @Test
    void tphereAcceptMovesAcceptorToSender() throws Exception {
        // Here Alice stands at 5 70 -5, and after /tphere it is Bob who ends up there.
        String out = run("join Alice", "join Bob", "Alice /tpa 5 70 -5", "Alice /tphere Bob", "Bob /tpaccept",
                "Bob where");
        assertPrinted(out, "[Alice] Request sent: Bob is asked to come to you.",
                "[Bob] Alice asks you to teleport to them. [Accept]<run:/tpaccept> [Deny]<run:/tpdeny>",
                "[Alice] Your request was accepted; the player is on the way.",
                "[Bob] minecraft:overworld 5.0 70.0 -5.0 0.0 0.0");
    }

    @Test
    void tpdenyDropsEitherRequestAndTellsBoth() throws Exception {
        // The /tpaccept after the deny finds nothing, so a deny removes the request.
        String out = run("join Alice", "join Bob", "Alice /tpa Bob", "Bob /tpdeny", "Bob /tpaccept");
        assertPrinted(out, "[Alice] Your teleport request was denied.", "[Bob] You denied the teleport request.",
                "[Bob] You have no pending teleport request.");
        // A /tphere request is denied the same way, with its own message to the sender.
        out = run("Alice /tphere Bob", "Bob /tpdeny");
        assertPrinted(out, "[Alice] Your request to come to you was denied.", "[Bob] You denied the teleport request.");
    }

    @Test
    void tpaToCoordinatesStaysInOwnLevel() throws Exception {
        // Coordinates without a player teleport within the player's own dimension and keep
        // decimals such as 2.5.
        String out = run("join Alice", "Alice /tpa 1 2.5 -3", "Alice where");
        assertPrinted(out, "[Alice] Teleported to 1.0 2.5 -3.0.", "[Alice] minecraft:overworld 1.0 2.5 -3.0 0.0 0.0");
    }

    @Test
    void unansweredRequestExpiresAfterSixtySeconds() throws Exception {
        run("join Alice", "join Bob", "Alice /tpa Bob");
        // Waits just past the sixty-second expiry in real time, so this test takes over a minute.
        Thread.sleep(60_500);
        // The tick after the first line drops the request.
        String out = run("Bob where", "Bob /tpaccept");
        // The expiry is told to both sides, and the later /tpaccept finds no request.
        assertPrinted(out, "[Bob] A teleport request to you has expired.", "[Alice] Your teleport request has expired.",
                "[Bob] You have no pending teleport request.");
    }

    @Test
    void tapSuggestsTpa() throws Exception {
        assertPrinted(run("join Alice", "Alice /tap"), "[Alice] Did you mean /tpa?<suggest:/tpa>");
    }

    @Test
    void requestErrors() throws Exception {
        // Carol never joined, so /tpa Carol fails at parsing; after Alice leaves, Bob's accept
        // can't move him and he stays at his join point 0 64 0.
        String out = run("join Alice", "join Bob", "Alice /tpa Alice", "Alice /tpa Carol", "Bob /tpaccept",
                "Bob /tpdeny", "Alice /tpa Bob", "leave Alice", "Bob /tpaccept", "Bob where");
        assertPrinted(out, "[Alice] You can't send a request to yourself.", "[Alice] error: No player was found",
                "[Bob] You have no pending teleport request.", "[Bob] You have no pending teleport request to deny.",
                "[Bob] The player who sent the request is no longer online.",
                "[Bob] minecraft:overworld 0.0 64.0 0.0 0.0 0.0");
    }

    @Test
    void commandsNeedAPlayer() {
        // A source built without a player entity.
        CommandSourceStack console = new CommandSourceStack(server, null, 4);
        // Both the teleport and the help command are expected to throw for a source with no
        // player.
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommands().getDispatcher().execute("tpa 1 2 3", console));
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommands().getDispatcher().execute("help tppro", console));
    }
}
