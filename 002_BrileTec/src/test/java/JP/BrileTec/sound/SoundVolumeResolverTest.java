package JP.BrileTec.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.BrileTec.config.BetterSoundMixerConfig;

import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Checks applyVolumeRules, which scales a base gain by config percents. The mob named in the event
 * path picks the bucket percent, whatever the class_3419 source is. Detailed-source, sound-event
 * and per-mob percents then multiply in, and the result is clamped. Tests write
 * BetterSoundMixerConfig's static fields, and reset restores the defaults after each test.
 */
class SoundVolumeResolverTest {
    @AfterEach
    void reset() {
        BetterSoundMixerConfig.resetToDefaults();
    }

    /**
     * The instance's volume is fixed at 1.0, and the gain being scaled is passed as base.
     */
    private static float gain(String event, class_3419 source, float base) {
        return SoundVolumeResolver.applyVolumeRules(new class_1109(new class_3414(class_2960.method_12829(event)), source, 1.0F), base);
    }

    @Test
    void bucketComesFromTheMobNamedByTheEvent() {
        BetterSoundMixerConfig.monsterCategoryPercent = 10;
        BetterSoundMixerConfig.friendlyCategoryPercent = 20;
        BetterSoundMixerConfig.neutralCategoryPercent = 30;
        BetterSoundMixerConfig.mobOtherCategoryPercent = 40;
        BetterSoundMixerConfig.playerCategoryPercent = 50;
        BetterSoundMixerConfig.soundOtherPercent = 90;
        // The zombie event gets the monster 10% even under field_15254. Cow events get the
        // friendly 20% whether the namespace is minecraft or mymod. entity.creeper.primed and the
        // two-part entity.zombie fall to soundOtherPercent.
        assertEquals(0.1F, gain("entity.zombie.ambient", class_3419.field_15254, 1.0F), 1e-6);
        assertEquals(0.2F, gain("entity.cow.ambient", class_3419.field_15251, 1.0F), 1e-6);
        assertEquals(0.2F, gain("mymod:entity.cow.moo", class_3419.field_15251, 1.0F), 1e-6);
        assertEquals(0.3F, gain("entity.goat.ambient", class_3419.field_15254, 1.0F), 1e-6);
        assertEquals(0.4F, gain("entity.armor_stand.hit", class_3419.field_15245, 1.0F), 1e-6);
        assertEquals(0.5F, gain("entity.player.hurt", class_3419.field_15251, 1.0F), 1e-6);
        assertEquals(0.9F, gain("entity.creeper.primed", class_3419.field_15251, 1.0F), 1e-6);
        assertEquals(0.9F, gain("entity.zombie", class_3419.field_15251, 1.0F), 1e-6);
    }

    @Test
    void percentsMultiplyAndClamp() {
        BetterSoundMixerConfig.monsterCategoryPercent = 50;
        BetterSoundMixerConfig.detailedSourcePercents = Map.of("hostile", 150.0);
        BetterSoundMixerConfig.soundEventPercents = Map.of("minecraft:entity.zombie.ambient", 200.0);
        BetterSoundMixerConfig.mobVolumeOverrides = Map.of("minecraft:zombie", 40.0);
        // Worked product: 0.8 × 0.5 monster × 1.5 hostile × 2.0 event × 0.4 zombie = 0.48.
        assertEquals(0.48F, gain("entity.zombie.ambient", class_3419.field_15251, 0.8F), 1e-6);

        BetterSoundMixerConfig.resetToDefaults();
        BetterSoundMixerConfig.monsterCategoryPercent = 500;
        // 500 clamps to 300, giving 0.8 × 3 = 2.4. A base of Float.MAX_VALUE stays at MAX_VALUE
        // rather than growing to infinity.
        assertEquals(2.4F, gain("entity.zombie.ambient", class_3419.field_15251, 0.8F), 1e-6);
        assertEquals(Float.MAX_VALUE, gain("entity.zombie.ambient", class_3419.field_15251, Float.MAX_VALUE));
        BetterSoundMixerConfig.monsterCategoryPercent = -20;
        // A negative percent clamps to 0. NaN leaves the base untouched, and with NaN still set,
        // bases of 0 and -1 are returned as given.
        assertEquals(0.0F, gain("entity.zombie.ambient", class_3419.field_15251, 0.8F));
        BetterSoundMixerConfig.monsterCategoryPercent = Double.NaN;
        assertEquals(0.8F, gain("entity.zombie.ambient", class_3419.field_15251, 0.8F));
        assertEquals(0.0F, gain("entity.zombie.ambient", class_3419.field_15251, 0.0F));
        assertEquals(-1.0F, gain("entity.zombie.ambient", class_3419.field_15251, -1.0F));
        // A null sound yields the base unchanged.
        assertEquals(0.5F, SoundVolumeResolver.applyVolumeRules(null, 0.5F));
    }
}
