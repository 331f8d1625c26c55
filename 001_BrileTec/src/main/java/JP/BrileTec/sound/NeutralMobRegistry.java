/*
 * A fixed set of entity ids whose sounds go to the neutral bucket; it is checked before the entity
 * type's own mob category.
 */
package JP.BrileTec.sound;

import java.util.Set;

import net.minecraft.resources.Identifier;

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

    public static boolean isNeutral(Identifier entityId) {
        // Compares the full namespaced string, so a null id or any id outside the set gives false.
        return entityId != null && NEUTRAL_MOBS.contains(entityId.toString());
    }
}
