/*
 * Table-tests resolveNonMobBucket, which picks a bucket from an event path and a class_3419
 * source. A matching path rule beats the source: music.game gives BGM under field_15247, and
 * music_disc.cat gives RECORD under field_15253. ui.button.click matches no rule, so the source
 * alone decides its bucket. A null path or a null source gives SOUND_OTHER.
 */
package JP.BrileTec.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.class_2960;
import net.minecraft.class_3419;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SoundEventCategoryResolverTest {
    /**
     * An empty CSV cell arrives as null, and the source cells are turned into class_3419 constants
     * by name.
     */
    @ParameterizedTest
    @CsvSource({
        "music_disc.cat, field_15253, RECORD",
        "item.goat_horn.sound.0, field_15251, RECORD",
        "block.jukebox.play, field_15245, RECORD",
        "mymod.record, field_61058, RECORD",
        "music.game, field_15247, BGM",
        "entity.player.hurt, field_15251, PLAYER",
        "block.stone.break, field_61058, PLAYER",
        "block.stone.step, field_61058, PLAYER",
        "block.chest.open, field_15251, SOUND_OTHER",
        "ambient.cave, field_61058, AMBIENT",
        "weather.rain.above, field_61058, AMBIENT",
        "entity.lightning_bolt.thunder, field_61058, AMBIENT",
        "item.bucket.thunder_bottle, field_61058, AMBIENT",
        "ui.button.click, field_15247, RECORD",
        "ui.button.click, field_15252, AMBIENT",
        "ui.button.click, field_15253, BGM",
        "ui.button.click, field_15245, PLAYER",
        "ui.button.click, field_15250, SOUND_OTHER",
        ", field_15254, SOUND_OTHER",
        "ui.button.click, , SOUND_OTHER"
    })
    void bucketOfNonMobSound(String path, class_3419 source, SoundCategoryBucket bucket) {
        // Paths go through withDefaultNamespace, so every row is tested in the minecraft
        // namespace; the null check covers the empty-path row.
        assertEquals(bucket, SoundEventCategoryResolver.resolveNonMobBucket(path == null ? null : class_2960.withDefaultNamespace(path), source));
    }

    /**
     * The predicates take raw path strings and reject null, blank and empty paths; a disc path is
     * not BGM.
     */
    @Test
    void blankPathsAndDiscsMatchNoRule() {
        assertFalse(SoundEventCategoryResolver.isBgmSoundEvent("music_disc.cat"));
        assertFalse(SoundEventCategoryResolver.isRecordSoundEvent(null));
        assertFalse(SoundEventCategoryResolver.isPlayerSoundEvent(" "));
        assertFalse(SoundEventCategoryResolver.isAmbientSoundEvent(""));
    }
}
