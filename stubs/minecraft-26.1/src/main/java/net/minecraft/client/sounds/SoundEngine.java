// Stand-in for Minecraft 26.1 (not the real game): sets each playing sound's channel gain from the options.
package net.minecraft.client.sounds;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundEngine {
    private final Options options;
    final Map<SoundInstance, Float> channelGains = new LinkedHashMap<>();

    public SoundEngine(Options options) {
        this.options = options;
    }

    public void play(SoundInstance sound) {
        // No audio plays in this stub, unlike the game's engine; only the clamped gain is recorded
        // for each sound.
        channelGains.put(sound, this.calculateVolume(sound.getVolume(), sound.getSource()));
    }

    private float calculateVolume(float volume, SoundSource source) {
        return Math.max(0.0F, Math.min(1.0F, volume * options.getFinalSoundSourceVolume(source)));
    }

    private float getVolume(SoundInstance sound) {
        return this.calculateVolume(sound.getVolume(), sound.getSource());
    }

    public void refreshCategoryVolume(SoundSource source) {
        channelGains.replaceAll((sound, gain) -> source == SoundSource.MASTER || sound.getSource() == source ? getVolume(sound) : gain);
    }
}
