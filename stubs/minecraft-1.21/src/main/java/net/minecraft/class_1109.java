// Stand-in for Minecraft 1.21.11 (not the real game): a sound of a sound event at a volume (SimpleSoundInstance).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 source;
    private final float volume;

    public class_1109(class_3414 sound, class_3419 source, float volume) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
    }

    @Override
    public class_2960 method_4775() {
        return sound.location();
    }

    @Override
    public class_3419 method_4774() {
        return source;
    }

    @Override
    public float method_4781() {
        return volume;
    }
}
