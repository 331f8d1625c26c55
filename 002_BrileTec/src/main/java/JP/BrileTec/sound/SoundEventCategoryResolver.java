/*
 * Sorts sounds that are not attributed to a mob into a bucket. The event path is lowercased and
 * tested in a fixed order (record, BGM, player, ambient), and the first match wins. When nothing
 * matches or the ID is null, the sound source decides instead, and a null source yields
 * SOUND_OTHER. SoundVolumeResolver also calls this with a null source to learn whether any path
 * rule matched.
 */
package JP.BrileTec.sound;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

/**
 * 非生物声音分类解析器。
 */
@Environment(EnvType.CLIENT)
public final class SoundEventCategoryResolver {
    private SoundEventCategoryResolver() {
    }

    public static SoundCategoryBucket resolveNonMobBucket(class_2960 soundEventId, class_3419 fallbackSource) {
        if (soundEventId != null) {
            // Only the path is tested and the namespace is ignored, so music_disc paths from any
            // namespace land in RECORD.
            String path = soundEventId.method_12832().toLowerCase(Locale.ROOT);
            // Order settles overlaps: block.jukebox.place would also pass the player rule, but it
            // returns RECORD because that check runs first.
            if (isRecordSoundEvent(path)) {
                return SoundCategoryBucket.RECORD;
            }
            if (isBgmSoundEvent(path)) {
                return SoundCategoryBucket.BGM;
            }
            if (isPlayerSoundEvent(path)) {
                return SoundCategoryBucket.PLAYER;
            }
            if (isAmbientSoundEvent(path)) {
                return SoundCategoryBucket.AMBIENT;
            }
        }
        return resolveFromSource(fallbackSource);
    }

    /**
     * Compares the source constants by identity, grouping field_15256 with field_15252 and
     * field_15248 with field_15245, and every other source falls to SOUND_OTHER.
     */
    public static SoundCategoryBucket resolveFromSource(class_3419 source) {
        if (source == null) {
            return SoundCategoryBucket.SOUND_OTHER;
        }
        if (source == class_3419.field_15247) {
            return SoundCategoryBucket.RECORD;
        }
        if (source == class_3419.field_15256 || source == class_3419.field_15252) {
            return SoundCategoryBucket.AMBIENT;
        }
        if (source == class_3419.field_15253) {
            return SoundCategoryBucket.BGM;
        }
        if (source == class_3419.field_15248 || source == class_3419.field_15245) {
            return SoundCategoryBucket.PLAYER;
        }
        return SoundCategoryBucket.SOUND_OTHER;
    }

    public static boolean isRecordSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }
        // Goat horn item sounds also count as records, and a path containing music_disc, jukebox
        // or .record matches wherever that text appears.
        return path.startsWith("music_disc.")
                || path.startsWith("item.goat_horn.")
                || path.contains("music_disc")
                || path.contains("jukebox")
                || path.contains(".record");
    }

    public static boolean isBgmSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }
        if (path.startsWith("music_disc.")) {
            return false;
        }
        // Only paths beginning with music. count here, so music.game is BGM while music_disc.cat
        // is rejected by the check above.
        return path.startsWith("music.");
    }

    public static boolean isPlayerSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }
        if (path.startsWith("entity.player.")) {
            return true;
        }
        // Apart from entity.player events, block sounds count as player sounds only for these five
        // actions: block.stone.step matches, but block.chest.open does not.
        if (!path.startsWith("block.")) {
            return false;
        }
        return path.endsWith(".break")
                || path.endsWith(".step")
                || path.endsWith(".fall")
                || path.endsWith(".hit")
                || path.endsWith(".place");
    }

    public static boolean isAmbientSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }
        // Any path containing .rain or .thunder matches, not only those under the weather prefix.
        return path.startsWith("ambient.")
                || path.startsWith("weather.")
                || path.startsWith("entity.lightning_bolt.")
                || path.contains(".rain")
                || path.contains(".thunder");
    }
}
