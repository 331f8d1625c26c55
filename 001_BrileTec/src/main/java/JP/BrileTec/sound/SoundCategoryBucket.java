/*
 * The volume buckets a sound can fall into. Each one carries the translation key that labels its
 * setting, and the config is queried per bucket.
 */
package JP.BrileTec.sound;

public enum SoundCategoryBucket {
    MONSTER("option.bettersoundmixer.category.monster"),
    FRIENDLY("option.bettersoundmixer.category.friendly"),
    NEUTRAL("option.bettersoundmixer.category.neutral"),
    MOB_OTHER("option.bettersoundmixer.category.mob_other"),
    PLAYER("option.bettersoundmixer.category.player"),
    BGM("option.bettersoundmixer.category.bgm"),
    RECORD("option.bettersoundmixer.category.record"),
    AMBIENT("option.bettersoundmixer.category.ambient"),
    SOUND_OTHER("option.bettersoundmixer.category.sound_other");

    /**
     * Set once per constant and returned unchanged by translationKey().
     */
    private final String translationKey;

    SoundCategoryBucket(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
