// Stand-in for Minecraft 1.21.11 (not the real game): a sound that follows an entity (EntityBoundSoundInstance).
package net.minecraft;

public class class_1106 extends class_1109 {
    private final class_1297 field_5455;

    public class_1106(class_3414 sound, class_3419 source, float volume, class_1297 entity) {
        super(sound, source, volume);
        this.field_5455 = entity;
    }
}
