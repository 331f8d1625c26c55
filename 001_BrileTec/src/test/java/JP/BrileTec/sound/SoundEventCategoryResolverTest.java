/*
 * Table-tests resolveNonMobBucket, which picks a bucket from an event path and a source. A
 * matching path rule beats the source: music.game under RECORDS gives BGM, and music_disc.cat
 * under MUSIC gives RECORD. ui.button.click matches no rule, so the source decides its bucket.
 * MASTER, a null path or a null source gives SOUND_OTHER.
 */
package JP.BrileTec.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SoundEventCategoryResolverTest {
    /**
     * An empty CSV cell reaches the method as null, and the last two rows rely on this.
     */
    @ParameterizedTest
    @CsvSource({
        "music_disc.cat, MUSIC, RECORD",
        "item.goat_horn.sound.0, HOSTILE, RECORD",
        "block.jukebox.play, BLOCKS, RECORD",
        "mymod.record, UI, RECORD",
        "music.game, RECORDS, BGM",
        "entity.player.hurt, HOSTILE, PLAYER",
        "block.stone.break, UI, PLAYER",
        "block.stone.step, UI, PLAYER",
        "block.chest.open, HOSTILE, SOUND_OTHER",
        "ambient.cave, UI, AMBIENT",
        "weather.rain.above, UI, AMBIENT",
        "entity.lightning_bolt.thunder, UI, AMBIENT",
        "item.bucket.thunder_bottle, UI, AMBIENT",
        "ui.button.click, RECORDS, RECORD",
        "ui.button.click, WEATHER, AMBIENT",
        "ui.button.click, MUSIC, BGM",
        "ui.button.click, BLOCKS, PLAYER",
        "ui.button.click, MASTER, SOUND_OTHER",
        ", NEUTRAL, SOUND_OTHER",
        "ui.button.click, , SOUND_OTHER"
    })
    void bucketOfNonMobSound(String path, SoundSource source, SoundCategoryBucket bucket) {
        // The null check keeps the empty-path row away from withDefaultNamespace, which builds an
        // id in the minecraft namespace.
        assertEquals(bucket, SoundEventCategoryResolver.resolveNonMobBucket(path == null ? null : Identifier.withDefaultNamespace(path), source));
    }

    /**
     * These predicates take raw path strings and return false for null, blank and empty paths; a
     * disc path also does not count as BGM.
     */
    @Test
    void blankPathsAndDiscsMatchNoRule() {
        assertFalse(SoundEventCategoryResolver.isBgmSoundEvent("music_disc.cat"));
        assertFalse(SoundEventCategoryResolver.isRecordSoundEvent(null));
        assertFalse(SoundEventCategoryResolver.isPlayerSoundEvent(" "));
        assertFalse(SoundEventCategoryResolver.isAmbientSoundEvent(""));
    }
}
