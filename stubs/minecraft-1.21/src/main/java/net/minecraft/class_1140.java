// Stand-in for Minecraft 1.21.11 (not the real game): sets each playing sound's channel gain from the options (SoundEngine).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1140 {
    private final class_315 options;
    final Map<class_1113, Float> channelGains = new LinkedHashMap<>();

    public class_1140(class_315 options) {
        this.options = options;
    }

    /**
     * Only records the clamped gain; unlike the game's engine, nothing is played and no sound ever
     * leaves the map.
     */
    public void method_4854(class_1113 sound) {
        channelGains.put(sound, this.method_43222(sound.method_4781(), sound.method_4774()));
    }

    private float method_43222(float volume, class_3419 source) {
        return Math.max(0.0F, Math.min(1.0F, volume * options.getFinalSoundSourceVolume(source)));
    }

    private float method_4853(class_1113 sound) {
        return this.method_43222(sound.method_4781(), sound.method_4774());
    }

    public void refreshCategoryVolume(class_3419 source) {
        channelGains.replaceAll((sound, gain) -> source == class_3419.field_15250 || sound.method_4774() == source ? method_4853(sound) : gain);
    }
}
