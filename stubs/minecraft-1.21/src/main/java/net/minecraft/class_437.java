// Stand-in for Minecraft 1.21.11 (not the real game): a screen of widgets that takes the player's input (Screen).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> renderables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void init(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        renderables.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : renderables) {
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Escape always closes here, but the game's screen can decline to close and also moves focus
     * with navigation keys.
     */
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == class_3675.field_31958) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        for (class_339 widget : List.copyOf(renderables)) {
            if (widget.method_25402(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The game offers a scroll to the widget under the mouse; this stub always ignores it.
     */
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
