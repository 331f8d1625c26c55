/*
 * Maps a sound to a volume bucket, first by tests on its lowercased event path and then by its
 * SoundSource. resolveNonMobBucket takes the first match among the record, BGM, player and ambient
 * tests. When none match, or the id is null, it defers to resolveFromSource.
 */
package JP.BrileTec.sound;

import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public final class SoundEventCategoryResolver {
    private SoundEventCategoryResolver() {
    }

    public static SoundCategoryBucket resolveNonMobBucket(Identifier soundEventId, SoundSource fallbackSource) {
        if (soundEventId != null) {
            String path = soundEventId.getPath().toLowerCase(Locale.ROOT);
            // The record test comes first, so a path like music_disc.cat never reaches the BGM or
            // ambient tests; block.stone.break stops at the player test.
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

    public static SoundCategoryBucket resolveFromSource(SoundSource source) {
        // A null source gives SOUND_OTHER, including the null that SoundVolumeResolver passes when
        // it probes the path rules.
        if (source == null) {
            return SoundCategoryBucket.SOUND_OTHER;
        }
        if (source == SoundSource.RECORDS) {
            return SoundCategoryBucket.RECORD;
        }
        if (source == SoundSource.AMBIENT || source == SoundSource.WEATHER) {
            return SoundCategoryBucket.AMBIENT;
        }
        if (source == SoundSource.MUSIC) {
            return SoundCategoryBucket.BGM;
        }
        // Block sounds share the player bucket with player sounds, matching the block.* path rule
        // below.
        if (source == SoundSource.PLAYERS || source == SoundSource.BLOCKS) {
            return SoundCategoryBucket.PLAYER;
        }
        return SoundCategoryBucket.SOUND_OTHER;
    }

    public static boolean isRecordSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }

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

        // Keeps a disc path out of BGM even when this method is called on its own, not only after
        // the record test.
        if (path.startsWith("music_disc.")) {
            return false;
        }

        return path.startsWith("music.");
    }

    public static boolean isPlayerSoundEvent(String path) {
        if (path == null || path.isBlank()) {
            return false;
        }

        if (path.startsWith("entity.player.")) {
            return true;
        }

        if (!path.startsWith("block.")) {
            return false;
        }

        // Only these five endings count, so block.chest.open is not a player sound.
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

        // Lightning paths and any path containing .rain or .thunder count as ambient, for example
        // entity.lightning_bolt.thunder.
        return path.startsWith("ambient.")
            || path.startsWith("weather.")
            || path.startsWith("entity.lightning_bolt.")
            || path.contains(".rain")
            || path.contains(".thunder");
    }
}
