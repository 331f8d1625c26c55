// Stand-in for Minecraft 26.1 (not the real game): a sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    Identifier getIdentifier();

    SoundSource getSource();

    float getVolume();
}
