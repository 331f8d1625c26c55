// Stand-in for Minecraft 26.1 (not the real game): records what a frame draws, so that it can be printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    /**
     * The colour is ignored; only text and position are recorded.
     */
    public void drawString(Font font, Component text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawWidget(String kind, Component message, int x, int y, int width, int height, boolean active) {
        drawn.add(kind + " \"" + message.getString() + "\" at " + x + "," + y + " (" + width + "x" + height + ")" + (active ? "" : " inactive"));
    }

    public List<String> drawn() {
        return drawn;
    }
}
