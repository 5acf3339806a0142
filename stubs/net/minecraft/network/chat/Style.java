// Stand-in for Minecraft's Style (see README): how a chat text shows and acts.
package net.minecraft.network.chat;

/** A text's click and hover events and underlining. */
public record Style(ClickEvent clickEvent, HoverEvent hoverEvent, boolean underlined) {
    /** No events, not underlined. */
    public static final Style EMPTY = new Style(null, null, false);

    /** This style with the click event. */
    public Style withClickEvent(ClickEvent event) {
        return new Style(event, hoverEvent, underlined);
    }

    /** This style with the hover event. */
    public Style withHoverEvent(HoverEvent event) {
        return new Style(clickEvent, event, underlined);
    }

    /** This style, underlined or not. */
    public Style withUnderlined(boolean underlined) {
        return new Style(clickEvent, hoverEvent, underlined);
    }
}
