// Stand-in for Minecraft 1.21.11 (not the real game): a clickable widget with a message (AbstractWidget).
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected int width;
    protected int height;
    private int x;
    private int y;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (field_22764) {
            graphics.drawWidget(this instanceof class_357 ? "slider" : "button", message, x, y, width, height, field_22763);
        }
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Any mouse button counts and no click sound plays in this stub, unlike the game's
        // widgets, which accept only a valid button, by default the left one, and play a sound.
        if (!field_22763 || !field_22764 || event.comp_4798() < x || event.comp_4799() < y || event.comp_4798() >= x + width || event.comp_4799() >= y + height) {
            return false;
        }
        method_25348(event, doubleClick);
        return true;
    }

    public void method_25348(class_11909 event, boolean doubleClick) {
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }
}
