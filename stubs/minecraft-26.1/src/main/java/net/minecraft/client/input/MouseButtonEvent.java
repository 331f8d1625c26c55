// Stand-in for Minecraft 26.1 (not the real game): a mouse button press at GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
