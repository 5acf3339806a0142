// Stand-in for Minecraft's ClickEvent (see README).
package net.minecraft.network.chat;

/** What a click on a text does with the command in value. */
public record ClickEvent(Action action, String value) {
    /** Run the command, or put it into the chat box. */
    public enum Action { RUN_COMMAND, SUGGEST_COMMAND }
}
