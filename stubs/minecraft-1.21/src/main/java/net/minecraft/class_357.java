// Stand-in for Minecraft 1.21.11 (not the real game): a slider whose value (0 to 1) follows the mouse (AbstractSliderButton).
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) {
        field_22753 = Math.max(0.0D, Math.min(1.0D, (event.comp_4798() - (method_46426() + 4)) / (width - 8)));
        method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
