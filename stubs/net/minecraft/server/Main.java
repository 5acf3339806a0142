// Stand-in for the game's server console (see README): the host's part and no more. It constructs
// the mod, starts a server on the world folder given as its argument (default "world") and reads
// lines from standard input until its end, ticking the server once after each line:
//
//   join NAME [op]           NAME joins the overworld at 0 64 0; op: permission level 4
//   leave NAME               NAME leaves
//   NAME /COMMAND ARGS       NAME types a command
//   NAME die                 NAME dies where it stands, and respawns at 0 64 0
//   NAME hit X Y Z [sneak]   NAME left-clicks the block at X Y Z in its level, sneaking or not
//   NAME suggest /PARTIAL    prints the tab completions of the partial command, one line
//   NAME where               prints NAME's dimension, x y z, yaw and pitch
//   sign X Y Z LINE1 [LINE2] places a sign in the overworld
//
// Each message a player gets prints as "[NAME] text", each part that has a click event followed by
// <run:/cmd> or <suggest:/cmd>; a command error prints as "[NAME] error: message".
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;

import mirator.Mirator;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The console of a running server. */
public class Main {
    private final MinecraftServer server;
    private final PrintStream out;

    /** A console for the started server, printing to out. */
    public Main(MinecraftServer server, PrintStream out) {
        this.server = server;
        this.out = out;
    }

    /** Loads the mod, starts the server on the world folder args[0] and reads standard input. */
    public static void main(String[] args) throws IOException {
        new Mirator();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        server.start();
        new Main(server, System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Runs each line, ticks the server and prints what the players were sent, until the input ends. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) handle(line.stripLeading());
            } catch (RuntimeException e) {
                out.println("bad line: " + line + " (" + e + ")");
            }
            // Ticks once per line, blank or bad, where the game ticks 20 times a second.
            server.tick();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.messages.forEach(message -> out.println(prefix(player) + format(message)));
                player.messages.clear();
            }
        }
    }

    private void handle(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            int permissionLevel = words.length > 2 && words[2].equals("op") ? 4 : 0;
            server.getPlayerList().getPlayers().add(new ServerPlayer(server, words[1], permissionLevel));
            return;
        }
        if (words[0].equals("sign")) {
            SignText text = new SignText(Arrays.copyOfRange(words, 4, words.length));
            server.getLevel(Level.OVERWORLD).setBlockEntity(new SignBlockEntity(pos(words, 1), text));
            return;
        }
        ServerPlayer player = server.getPlayerList().getPlayerByName(words[words[0].equals("leave") ? 1 : 0]);
        if (player == null) throw new IllegalArgumentException("no such player online");
        String rest = line.substring(words[0].length()).stripLeading();
        if (words[0].equals("leave")) {
            server.getPlayerList().getPlayers().remove(player);
        } else if (rest.startsWith("/")) {
            try {
                server.getCommands().getDispatcher().execute(rest.strip().substring(1), player.createCommandSourceStack());
            } catch (CommandSyntaxException | RuntimeException e) {
                out.println(prefix(player) + "error: " + e.getMessage());
            }
        } else if (words[1].equals("die")) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
            // Respawns at once by teleport, where the game waits for the player and uses the spawn
            // point.
            player.teleportTo(server.getLevel(Level.OVERWORLD), 0, 64, 0, 0, 0);
        } else if (words[1].equals("hit")) {
            player.setShiftKeyDown(words.length > 5 && words[5].equals("sneak"));
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, player.level(), pos(words, 2)));
        } else if (words[1].equals("suggest")) {
            String partial = rest.substring("suggest".length()).stripLeading().replaceFirst("^/", "");
            out.println(prefix(player) + "suggestions: " + String.join(" ",
                    server.getCommands().getDispatcher().getCompletionSuggestions(partial, player.createCommandSourceStack())));
        } else if (words[1].equals("where")) {
            out.println(prefix(player) + player.level().dimension().location() + " " + player.getX() + " "
                    + player.getY() + " " + player.getZ() + " " + player.getYRot() + " " + player.getXRot());
        } else {
            throw new IllegalArgumentException("unknown action");
        }
    }

    private static String prefix(ServerPlayer player) {
        return "[" + player.getName().getString() + "] ";
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    /** The text with each clickable part followed by <run:/cmd> or <suggest:/cmd>. */
    private static String format(Component component) {
        MutableComponent text = (MutableComponent) component;
        StringBuilder out = new StringBuilder(text.getContents());
        ClickEvent click = text.getStyle().clickEvent();
        if (click != null) {
            String kind = click.action() == ClickEvent.Action.RUN_COMMAND ? "run" : "suggest";
            out.append('<').append(kind).append(':').append(click.value()).append('>');
        }
        text.getSiblings().forEach(sibling -> out.append(format(sibling)));
        return out.toString();
    }
}
