/*
 * Builds underlined, translated chat buttons that run a command when clicked and show a second
 * translated text on hover.
 */
package mirator.command;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

public class ClickableTextComponent {

    public static MutableComponent createClickableButton(String langKey, String clickCommand, String hoverLangKey) {
        MutableComponent button = Component.translatable(langKey);
        // withStyle sets the style on this same component, so the returned button carries the
        // click action, the hover text and the underline.
        button.withStyle(style ->
                style.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, clickCommand))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable(hoverLangKey)))
                        .withUnderlined(true)
        );
        return button;
    }
}
