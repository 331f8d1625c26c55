// Stand-in for Minecraft 1.21.11 (not the real game): the sound manager in front of the engine (SoundManager).
package net.minecraft;

import java.util.Map;

public class class_1144 {
    private final class_1140 soundEngine;

    public class_1144(class_315 options) {
        this.soundEngine = new class_1140(options);
    }

    public void method_4873(class_1113 sound) {
        soundEngine.method_4854(sound);
    }

    public void method_76569(class_3419 source) {
        soundEngine.refreshCategoryVolume(source);
    }

    public Map<class_1113, Float> getPlayingGains() {
        return soundEngine.channelGains;
    }
}
