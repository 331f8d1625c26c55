/*
 * Lists the buckets a sound is sorted into before its per-bucket percentage is applied, and each
 * constant carries the translation key for its option label.
 */
package JP.BrileTec.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * 声音类别桶（生物按种群类型；非生物用于方块、玩家、音乐、天气等）。
 */
@Environment(EnvType.CLIENT)
public enum SoundCategoryBucket {
    /**
     * The first four buckets are used for sounds traced to a mob, chosen by the mob's group. The
     * rest come from the event path or the sound source.
     */
    MONSTER("option.bettersoundmixer.category.monster"),
    FRIENDLY("option.bettersoundmixer.category.friendly"),
    NEUTRAL("option.bettersoundmixer.category.neutral"),
    MOB_OTHER("option.bettersoundmixer.category.mob_other"),

    PLAYER("option.bettersoundmixer.category.player"),
    BGM("option.bettersoundmixer.category.bgm"),
    RECORD("option.bettersoundmixer.category.record"),
    AMBIENT("option.bettersoundmixer.category.ambient"),
    SOUND_OTHER("option.bettersoundmixer.category.sound_other");

    private final String translationKey;

    SoundCategoryBucket(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
