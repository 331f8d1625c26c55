/*
 * Scales a sound's computed volume by the configured percentages. It first looks for the mob
 * behind the sound, either from the entity bound to the instance or from an entity.<name>. event
 * path checked against the entity registry. It then picks a bucket: a mob bucket from the mob's
 * group, unless a path rule already claims the event, and otherwise a non-mob bucket. The bucket,
 * source and event percentages, plus the mob percentage when there is a mob, are multiplied
 * together and applied to the base volume.
 */
package JP.BrileTec.sound;

import JP.BrileTec.config.BetterSoundMixerConfig;
import JP.BrileTec.mixin.client.EntityBoundSoundInstanceAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * 按声音归属进行音量调整，并叠加配置中的比例。
 *
 * <ul>
 *   <li>所有音频均按 {@linkplain BetterSoundMixerConfig 当前分类映射} 计算乘数：生物用种群类型，非生物用用途桶；</li>
 *   <li>再叠加细粒度 {@linkplain BetterSoundMixerConfig 来源与音效 ID} 百分比；</li>
 *   <li>能解析出生物时再叠加该生物的专用 mob 百分比；</li>
 *   <li>最终音量 = 原版 × 上述百分比乘积，合法 {@link Float#isFinite(float)} 时限制在 0 以上。</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class SoundVolumeResolver {
    private static final String ENTITY_EVENT_PREFIX = "entity.";

    private SoundVolumeResolver() {
    }

    public static float applyVolumeRules(class_1113 soundInstance, float baseVolume) {
        // Null instances and zero or negative volumes are returned as given, which skips every
        // lookup.
        if (soundInstance == null || baseVolume <= 0.0F) {
            return baseVolume;
        }

        class_2960 mobId = resolveMobId(soundInstance);
        SoundCategoryBucket category = resolveCategory(soundInstance, mobId);

        // Each percentage becomes a factor over 100. For example, bucket 50, source 100, event 100
        // and mob 80 give 0.5 × 1 × 1 × 0.8 = 0.4, so a base of 0.9 becomes 0.36.
        double multiplier = 1.0D;
        multiplier *= toMultiplier(BetterSoundMixerConfig.getCategoryPercent(category));
        multiplier *= toMultiplier(BetterSoundMixerConfig.getDetailedSourcePercent(soundInstance.method_4774()));
        // A null event ID is passed to the config as null rather than converted to a string.
        multiplier *= toMultiplier(BetterSoundMixerConfig.getSoundEventPercent(
                soundInstance.method_4775() == null ? null : soundInstance.method_4775().toString()));
        if (mobId != null) {
            multiplier *= toMultiplier(BetterSoundMixerConfig.getMobPercent(mobId.toString()));
        }

        // The product is floored at zero, and a non-finite result, such as one from an infinite
        // base, falls back to the unscaled volume.
        float adjusted = (float) (baseVolume * Math.max(0.0D, multiplier));
        return Float.isFinite(adjusted) ? Math.max(0.0F, adjusted) : baseVolume;
    }

    private static double toMultiplier(double percent) {
        // The percentage is clamped first and then divided, so 50 becomes 0.5.
        return BetterSoundMixerConfig.clampPercent(percent) / 100.0D;
    }

    /**
     * The bound entity takes priority, and the event path is used only when the instance carries
     * no entity or does not have the accessor.
     */
    private static class_2960 resolveMobId(class_1113 soundInstance) {
        class_2960 fromBoundInstance = resolveMobIdFromBoundSound(soundInstance);
        if (fromBoundInstance != null) {
            return fromBoundInstance;
        }

        return resolveMobIdFromEvent(soundInstance.method_4775());
    }

    private static class_2960 resolveMobIdFromBoundSound(class_1113 soundInstance) {
        // This check succeeds for class_1106 instances because the accessor mixin makes them
        // implement the interface.
        if (soundInstance instanceof EntityBoundSoundInstanceAccessor accessor) {
            if (accessor.bettersoundmixer$getEntity() == null) {
                return null;
            }
            // The ID is the key that registry field_41177 holds for the value returned by the
            // entity's method_5864.
            return class_7923.field_41177.method_10221(accessor.bettersoundmixer$getEntity().method_5864());
        }
        return null;
    }

    private static class_2960 resolveMobIdFromEvent(class_2960 eventId) {
        if (eventId == null) {
            return null;
        }
        String path = eventId.method_12832();
        if (!path.startsWith(ENTITY_EVENT_PREFIX)) {
            return null;
        }

        // Takes the segment between entity. and the next dot, so entity.zombie.ambient gives
        // zombie. A path with no further dot, or with an empty segment as in entity..x, gives
        // null.
        int start = ENTITY_EVENT_PREFIX.length();
        int end = path.indexOf('.', start);
        if (end <= start) {
            return null;
        }
        return toExistingEntityId(eventId.method_12836(), path.substring(start, end));
    }

    private static class_2960 toExistingEntityId(String namespace, String path) {
        // The built ID is used only if it is non-null and the registry contains it.
        class_2960 candidate = class_2960.method_43902(namespace, path);
        if (candidate != null && class_7923.field_41177.method_10250(candidate)) {
            return candidate;
        }
        // For any other namespace, the same name is retried under minecraft, so
        // mymod:entity.zombie.hurt resolves to minecraft:zombie when mymod:zombie is not
        // registered.
        if (!"minecraft".equals(namespace)) {
            class_2960 fallback = class_2960.method_43902("minecraft", path);
            if (fallback != null && class_7923.field_41177.method_10250(fallback)) {
                return fallback;
            }
        }
        return null;
    }

    private static SoundCategoryBucket resolveCategory(class_1113 soundInstance, class_2960 mobId) {
        // 规则点名的事件（玩家、雷声、唱片等）即使找到生物也保留其分类
        if (mobId != null && SoundEventCategoryResolver.resolveNonMobBucket(soundInstance.method_4775(), null) == SoundCategoryBucket.SOUND_OTHER) {
            return resolveMobCategory(mobId);
        }
        // Reached with no mob or when a path rule matched, so entity.player.hurt with a bound
        // player stays PLAYER.
        return SoundEventCategoryResolver.resolveNonMobBucket(soundInstance.method_4775(), soundInstance.method_4774());
    }

    private static SoundCategoryBucket resolveMobCategory(class_2960 mobId) {
        // The neutral list wins over the spawn group, so minecraft:spider is NEUTRAL whatever its
        // group.
        if (NeutralMobRegistry.isNeutral(mobId)) {
            return SoundCategoryBucket.NEUTRAL;
        }
        // Unregistered IDs cannot be looked up for a type, so they go to MOB_OTHER.
        if (!class_7923.field_41177.method_10250(mobId)) {
            return SoundCategoryBucket.MOB_OTHER;
        }

        class_1299<?> type = class_7923.field_41177.method_63535(mobId);
        class_1311 category = type.method_5891();
        if (category == class_1311.field_6302) {
            return SoundCategoryBucket.MONSTER;
        }
        if (category == class_1311.field_17715) {
            return SoundCategoryBucket.MOB_OTHER;
        }
        // Other groups become FRIENDLY when the group's method_6136 returns true and MOB_OTHER
        // otherwise, after field_17715 has already been sent to MOB_OTHER.
        return category.method_6136() ? SoundCategoryBucket.FRIENDLY : SoundCategoryBucket.MOB_OTHER;
    }

}
