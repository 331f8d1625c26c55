// Stand-in for Minecraft 1.21.11 (not the real game): a sound event, named by its id (SoundEvent).
package net.minecraft;

public record class_3414(class_2960 location) {
}
