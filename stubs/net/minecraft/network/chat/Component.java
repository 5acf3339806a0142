// Stand-in for Minecraft's Component (see README): chat text.
package net.minecraft.network.chat;

/** A chat text: a plain or a translated text, with styled texts appended. */
public interface Component {

    /** The whole text, translated, with what is appended. */
    String getString();

    /** A plain text. */
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    /** The translation of key from the language files, with %s filled from args. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
