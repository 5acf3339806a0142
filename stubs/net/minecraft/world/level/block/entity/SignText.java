// Stand-in for Minecraft's SignText (see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

/** The four lines of a sign's side. */
public class SignText {
    private final Component[] messages = new Component[4];

    /** The given lines, the rest empty. */
    public SignText(String... lines) {
        for (int i = 0; i < messages.length; i++)
            messages[i] = Component.literal(i < lines.length ? lines[i] : "");
    }

    /** A line, unfiltered or filtered alike. */
    public Component getMessage(int line, boolean filtered) {
        // Ignores filtered, unlike Minecraft's separate filtered lines.
        return messages[line];
    }

    /** A copy of this text with one line replaced; this text stays as it is. */
    public SignText setMessage(int line, Component message) {
        SignText copy = new SignText();
        System.arraycopy(messages, 0, copy.messages, 0, messages.length);
        copy.messages[line] = message;
        return copy;
    }
}
