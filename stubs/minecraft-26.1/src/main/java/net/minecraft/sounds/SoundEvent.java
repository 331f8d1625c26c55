// Stand-in for Minecraft 26.1 (not the real game): a sound event, named by its id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
