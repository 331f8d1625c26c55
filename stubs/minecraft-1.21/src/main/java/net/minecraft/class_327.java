// Stand-in for Minecraft 1.21.11 (not the real game): a fixed-width font (Font).
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
