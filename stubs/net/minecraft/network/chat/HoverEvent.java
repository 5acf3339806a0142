// Stand-in for Minecraft's HoverEvent (see README).
package net.minecraft.network.chat;

/** What a text shows when the pointer rests on it. */
public record HoverEvent(Action action, Component value) {
    /** Show the text in value. */
    public enum Action { SHOW_TEXT }
}
