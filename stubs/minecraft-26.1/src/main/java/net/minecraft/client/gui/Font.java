// Stand-in for Minecraft 26.1 (not the real game): a fixed-width font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        // Six per character here; the game measures each glyph.
        return text.getString().length() * 6;
    }
}
