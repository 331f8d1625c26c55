// Stand-in for Minecraft 26.1 (not the real game): literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * Plain text only, with no style, siblings or format arguments, unlike Minecraft's Component.
 */
public final class Component {
    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translate ? Language.getInstance().getOrDefault(text) : text;
    }
}
