package mirator.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import mirator.Mirator;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the mod as the game does: Mirator constructed once, then a started server on a fresh world
 * folder for each test, driven through the server console's lines.
 */
abstract class ServerTest {
    static {
        // Static, so the mod is constructed once for all test classes in the JVM, as the game
        // does.
        new Mirator();
    }

    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeEach
    void startServer() {
        // The pending requests outlive a server, and the tests reuse player names.
        CommandRegister.tpaRequests.clear();
        CommandRegister.tphereRequests.clear();
        // A new server on the test's own temporary folder, so data files never carry over between
        // tests.
        server = startServer(world);
    }

    static MinecraftServer startServer(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    /** Runs the console lines on the server and returns what the console printed. */
    static String run(MinecraftServer server, String... lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Main(server, new PrintStream(out, true, StandardCharsets.UTF_8))
                .run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString(StandardCharsets.UTF_8);
    }

    String run(String... lines) throws IOException {
        return run(server, lines);
    }

    static void assertPrinted(String output, String... expectedLines) {
        for (String line : expectedLines)
            assertTrue(output.contains(line + System.lineSeparator()), "expected '" + line + "' in:\n" + output);
    }

    static void assertNotPrinted(String output, String unexpected) {
        assertFalse(output.contains(unexpected), "unexpected '" + unexpected + "' in:\n" + output);
    }
}
