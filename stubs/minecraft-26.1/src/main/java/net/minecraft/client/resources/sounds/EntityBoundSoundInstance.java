// Stand-in for Minecraft 26.1 (not the real game): a sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance extends SimpleSoundInstance {
    private final Entity entity;

    public EntityBoundSoundInstance(SoundEvent sound, SoundSource source, float volume, Entity entity) {
        super(sound, source, volume);
        this.entity = entity;
    }
}
