/*
 * Holds a fixed set of entity IDs that the volume mixer always treats as neutral, whatever spawn
 * group SoundVolumeResolver would otherwise read for them.
 */
package JP.BrileTec.sound;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * 中立生物注册表。
 */
@Environment(EnvType.CLIENT)
public final class NeutralMobRegistry {
    private static final Set<String> NEUTRAL_MOBS = Set.of(
            "minecraft:bee",
            "minecraft:enderman",
            "minecraft:goat",
            "minecraft:iron_golem",
            "minecraft:llama",
            "minecraft:panda",
            "minecraft:piglin",
            "minecraft:spider",
            "minecraft:trader_llama",
            "minecraft:wolf",
            "minecraft:zombified_piglin"
    );

    private NeutralMobRegistry() {
    }

    /**
     * Matching uses the ID's string form, so minecraft:wolf matches. A null ID returns false, and
     * an ID from any other namespace never matches.
     */
    public static boolean isNeutral(class_2960 entityId) {
        return entityId != null && NEUTRAL_MOBS.contains(entityId.toString());
    }
}
