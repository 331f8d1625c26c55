// Stand-in for Minecraft 1.21.11 (not the real game): a mouse button press at GUI coordinates (MouseButtonEvent).
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
}
