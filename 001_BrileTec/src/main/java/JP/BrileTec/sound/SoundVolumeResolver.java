/*
 * Scales a sound's base volume by user percentages from BetterSoundMixerConfig. It first finds the
 * emitting mob, from the bound entity or else from an entity.<mob>.<event> path. It then picks a
 * bucket: a named event rule wins, then the mob's category, then the source rules. The category,
 * source, event and mob percents are multiplied together and applied to the base volume.
 */
package JP.BrileTec.sound;

import JP.BrileTec.config.BetterSoundMixerConfig;
import JP.BrileTec.mixin.client.EntityBoundSoundInstanceAccessor;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class SoundVolumeResolver {
    private static final String ENTITY_EVENT_PREFIX = "entity.";

    private SoundVolumeResolver() {
    }

    /**
     * Null instances and zero or negative volumes are returned as they are, with no config
     * lookups.
     */
    public static float applyVolumeRules(SoundInstance soundInstance, float baseVolume) {
        if (soundInstance == null || baseVolume <= 0.0f) {
            return baseVolume;
        }

        Identifier mobId = resolveMobId(soundInstance);
        SoundCategoryBucket category = resolveCategory(soundInstance, mobId);

        // Each percent becomes a factor after clampPercent. If the clamp leaves them unchanged, 50
        // for the category and 100 elsewhere turn a base of 0.8 into 0.4. The mob factor applies
        // only when a mob was found.
        double multiplier = 1.0;
        multiplier *= toMultiplier(BetterSoundMixerConfig.getCategoryPercent(category));
        multiplier *= toMultiplier(BetterSoundMixerConfig.getDetailedSourcePercent(soundInstance.getSource()));
        multiplier *= toMultiplier(BetterSoundMixerConfig.getSoundEventPercent(soundInstance.getIdentifier() == null
            ? null
            : soundInstance.getIdentifier().toString()));
        if (mobId != null) {
            multiplier *= toMultiplier(BetterSoundMixerConfig.getMobPercent(mobId.toString()));
        }

        // A negative product is floored at zero, and a NaN or infinite result falls back to the
        // base volume.
        float adjusted = (float) (baseVolume * Math.max(0.0d, multiplier));
        return Float.isFinite(adjusted) ? Math.max(0.0f, adjusted) : baseVolume;
    }

    private static double toMultiplier(double percent) {
        return BetterSoundMixerConfig.clampPercent(percent) / 100.0d;
    }

    private static Identifier resolveMobId(SoundInstance soundInstance) {
        // Prefers the entity held by an entity-bound sound and guesses from the event path only
        // when there is none.
        Identifier fromBoundInstance = resolveMobIdFromBoundSound(soundInstance);
        if (fromBoundInstance != null) {
            return fromBoundInstance;
        }

        return resolveMobIdFromEvent(soundInstance.getIdentifier());
    }

    private static Identifier resolveMobIdFromBoundSound(SoundInstance soundInstance) {
        if (!(soundInstance instanceof EntityBoundSoundInstanceAccessor accessor)) {
            return null;
        }
        if (accessor.bettersoundmixer$getEntity() == null) {
            return null;
        }

        return BuiltInRegistries.ENTITY_TYPE.getKey(accessor.bettersoundmixer$getEntity().getType());
    }

    private static Identifier resolveMobIdFromEvent(Identifier eventId) {
        if (eventId == null) {
            return null;
        }

        String path = eventId.getPath();
        if (!path.startsWith(ENTITY_EVENT_PREFIX)) {
            return null;
        }

        // "entity.<mob>.<event>" -> "<mob>"
        int start = ENTITY_EVENT_PREFIX.length();
        // For entity.cow.ambient, start is 7 and the next dot is at 10, which gives cow. A path
        // with no further dot, or an empty segment as in entity..x, gives null.
        int end = path.indexOf('.', start);
        if (end <= start) {
            return null;
        }

        return toExistingEntityId(eventId.getNamespace(), path.substring(start, end));
    }

    /**
     * Accepts the segment only if it names a registered entity type. For a non-minecraft namespace
     * it also tries minecraft, so other:entity.zombie.hurt can map to minecraft:zombie.
     */
    private static Identifier toExistingEntityId(String namespace, String path) {
        Identifier candidate = Identifier.tryBuild(namespace, path);
        if (candidate != null && BuiltInRegistries.ENTITY_TYPE.containsKey(candidate)) {
            return candidate;
        }

        if (!"minecraft".equals(namespace)) {
            Identifier fallback = Identifier.tryBuild("minecraft", path);
            if (fallback != null && BuiltInRegistries.ENTITY_TYPE.containsKey(fallback)) {
                return fallback;
            }
        }

        return null;
    }

    private static SoundCategoryBucket resolveCategory(SoundInstance soundInstance, Identifier mobId) {
        // Events the rules name (player, thunder, records, ...) keep their bucket even when a mob is found
        if (mobId != null && SoundEventCategoryResolver.resolveNonMobBucket(soundInstance.getIdentifier(), null) == SoundCategoryBucket.SOUND_OTHER) {
            return resolveMobCategory(mobId);
        }

        return SoundEventCategoryResolver.resolveNonMobBucket(soundInstance.getIdentifier(), soundInstance.getSource());
    }

    private static SoundCategoryBucket resolveMobCategory(Identifier mobId) {
        // The neutral set wins over MobCategory, so a spider lands in NEUTRAL rather than MONSTER.
        if (NeutralMobRegistry.isNeutral(mobId)) {
            return SoundCategoryBucket.NEUTRAL;
        }

        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(mobId)) {
            return SoundCategoryBucket.MOB_OTHER;
        }

        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(mobId);
        MobCategory category = type.getCategory();

        if (category == MobCategory.MONSTER) {
            return SoundCategoryBucket.MONSTER;
        }
        if (category == MobCategory.MISC) {
            return SoundCategoryBucket.MOB_OTHER;
        }
        if (category.isFriendly()) {
            return SoundCategoryBucket.FRIENDLY;
        }
        return SoundCategoryBucket.MOB_OTHER;
    }
}
