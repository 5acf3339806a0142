package mirator;

import mirator.command.CommandRegister;
import mirator.command.WarpSignHandler;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The mod's entry point, constructed by NeoForge: starts the command and warp sign listeners and
 * registers the commands on each server.
 */
@Mod("mirator")
public class Mirator {

    /**
     * Creates the listeners and hooks command registration onto the game's event bus.
     */
    public Mirator() {
        new CommandRegister();
        new WarpSignHandler();
        // Runs on every RegisterCommandsEvent, so each server started in this JVM gets the
        // commands, including each test's fresh server.
        NeoForge.EVENT_BUS.addListener(
                (RegisterCommandsEvent event) -> CommandRegister.registerTPACommands(event.getDispatcher()));
    }
}
