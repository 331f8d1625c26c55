// Stand-in for Minecraft 26.1 (not the real game): the built-in registries with a handful of vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();

    static {
        // Only these six entity types and twelve sound events exist, unlike Minecraft, whose
        // registries hold every vanilla entry.
        entity("zombie", MobCategory.MONSTER);
        entity("cow", MobCategory.CREATURE);
        entity("goat", MobCategory.CREATURE);
        entity("armor_stand", MobCategory.MISC);
        entity("player", MobCategory.MISC);
        entity("lightning_bolt", MobCategory.MISC);
        for (String path : new String[] { "music.game", "music_disc.cat", "ambient.cave", "weather.rain",
                "entity.lightning_bolt.thunder", "block.stone.break", "block.stone.step", "entity.player.hurt",
                "entity.zombie.ambient", "entity.cow.ambient", "entity.goat.ambient", "ui.button.click" }) {
            SOUND_EVENT.register(Identifier.withDefaultNamespace(path), new SoundEvent(Identifier.withDefaultNamespace(path)));
        }
    }

    private BuiltInRegistries() {
    }

    private static void entity(String path, MobCategory category) {
        ENTITY_TYPE.register(Identifier.withDefaultNamespace(path), new EntityType<>(category, "entity.minecraft." + path));
    }
}
