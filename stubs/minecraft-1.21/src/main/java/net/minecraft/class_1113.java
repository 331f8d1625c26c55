// Stand-in for Minecraft 1.21.11 (not the real game): a sound to play (SoundInstance).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();
}
