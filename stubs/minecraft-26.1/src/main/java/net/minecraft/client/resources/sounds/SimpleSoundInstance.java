// Stand-in for Minecraft 26.1 (not the real game): a sound of a sound event at a volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
    }

    @Override
    public Identifier getIdentifier() {
        return sound.location();
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
