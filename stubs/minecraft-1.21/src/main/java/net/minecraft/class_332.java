// Stand-in for Minecraft 1.21.11 (not the real game): records what a frame draws, so that it can be printed (GuiGraphics).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<String> drawn = new ArrayList<>();

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        method_27535(font, text, x - font.method_27525(text) / 2, y, color);
    }

    public void drawWidget(String kind, class_2561 message, int x, int y, int width, int height, boolean active) {
        drawn.add(kind + " \"" + message.getString() + "\" at " + x + "," + y + " (" + width + "x" + height + ")" + (active ? "" : " inactive"));
    }

    public List<String> drawn() {
        return drawn;
    }
}
