// Stand-in for Minecraft 26.1 (not the real game): the sound manager in front of the engine.
package net.minecraft.client.sounds;

import java.util.Map;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final SoundEngine soundEngine;

    public SoundManager(Options options) {
        this.soundEngine = new SoundEngine(options);
    }

    public void play(SoundInstance sound) {
        soundEngine.play(sound);
    }

    public void refreshCategoryVolume(SoundSource source) {
        soundEngine.refreshCategoryVolume(source);
    }

    public Map<SoundInstance, Float> getPlayingGains() {
        return soundEngine.channelGains;
    }
}
