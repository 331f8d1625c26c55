// Stand-in for Minecraft 1.21.11 (not the real game): a key press (KeyEvent).
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
