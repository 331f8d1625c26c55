// Stand-in for Minecraft 26.1 (not the real game): a slider whose value (0 to 1) follows the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        value = Math.max(0.0D, Math.min(1.0D, (event.x() - (getX() + 4)) / (width - 8)));
        // Runs even when the value is unchanged, unlike the game, which applies only on a change.
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
