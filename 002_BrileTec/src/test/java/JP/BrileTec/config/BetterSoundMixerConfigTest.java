/*
 * Tests load and save of BetterSoundMixerConfig on the live bettersoundmixer.json under the Fabric
 * config directory. Percents clamp to 0..300, map keys are trimmed and lowercased, and bad or null
 * entries are dropped. Unreadable or empty text gives defaults, and a missing file is written
 * again. Every test shares that file and the static fields, so each writes the file before
 * loading, and reset puts the defaults back afterwards.
 */
package JP.BrileTec.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3419;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BetterSoundMixerConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("bettersoundmixer.json");

    @AfterEach
    void reset() {
        // Fields are assigned directly in tests, so this reset keeps their values from reaching
        // the next test.
        BetterSoundMixerConfig.resetToDefaults();
    }

    @Test
    void loadsLegacyNamesAndSanitizes() throws Exception {
        // Expected result: " Minecraft:Zombie " is kept as minecraft:zombie, while "Not An Id!",
        // the cow at 100, the null goat and records are dropped. "HOSTILE " becomes hostile.
        // otherCategoryPercent, otherSoundPercent and soundEventVolumeOverrides fill
        // mobOtherCategoryPercent, soundOtherPercent and soundEventPercents.
        Files.writeString(FILE, """
            {"monsterCategoryPercent": 350, "otherCategoryPercent": -1, "otherSoundPercent": 42,
             "mobVolumeOverrides": {" Minecraft:Zombie ": 50, "Not An Id!": 10, "minecraft:cow": 100, "minecraft:goat": null},
             "detailedSourcePercents": {"HOSTILE ": 20, "records": 30},
             "soundEventVolumeOverrides": {"minecraft:music.game": 400}}""");
        BetterSoundMixerConfig.load();
        // 350 clamps to 300 and -1 to 0, and the absent friendly percent keeps 100.
        assertEquals(300, BetterSoundMixerConfig.monsterCategoryPercent);
        assertEquals(0, BetterSoundMixerConfig.mobOtherCategoryPercent);
        assertEquals(42, BetterSoundMixerConfig.soundOtherPercent);
        assertEquals(100, BetterSoundMixerConfig.friendlyCategoryPercent);
        assertEquals(Map.of("minecraft:zombie", 50.0), BetterSoundMixerConfig.mobVolumeOverrides);
        assertEquals(Map.of("hostile", 20.0), BetterSoundMixerConfig.detailedSourcePercents);
        assertEquals(Map.of("minecraft:music.game", 300.0), BetterSoundMixerConfig.soundEventPercents);
        assertEquals(50, BetterSoundMixerConfig.getMobPercent("ZOMBIE"));
        // field_15251 reads the 20 stored under hostile, and a null source gives 100. The event
        // lookup trims and lowercases its key before it finds the 300 clamped from 400.
        assertEquals(20, BetterSoundMixerConfig.getDetailedSourcePercent(class_3419.field_15251));
        assertEquals(100, BetterSoundMixerConfig.getDetailedSourcePercent(null));
        assertEquals(300, BetterSoundMixerConfig.getSoundEventPercent(" Minecraft:Music.Game"));
    }

    @Test
    void badOrMissingFilesGiveDefaults() throws Exception {
        // Each pass plants non-default values first, so the asserts show load replaced them.
        for (String text : new String[] {"this is not json", ""}) {
            BetterSoundMixerConfig.monsterCategoryPercent = 5;
            BetterSoundMixerConfig.mobVolumeOverrides = Map.of("minecraft:cow", 5.0);
            Files.writeString(FILE, text);
            BetterSoundMixerConfig.load();
            assertEquals(100, BetterSoundMixerConfig.monsterCategoryPercent, text);
            assertTrue(BetterSoundMixerConfig.mobVolumeOverrides.isEmpty(), text);
        }
        Files.delete(FILE);
        // Loading with no file present writes a new one that holds the default 100.0 values.
        BetterSoundMixerConfig.load();
        assertTrue(Files.readString(FILE).contains("\"monsterCategoryPercent\": 100.0"));
    }

    @Test
    void saveWritesClampedAndSanitizedValues() throws Exception {
        BetterSoundMixerConfig.monsterCategoryPercent = 999;
        // HashMap is needed because Map.of rejects the null value.
        Map<String, Double> mobs = new HashMap<>();
        mobs.put("Minecraft:Cow", 100.0);
        mobs.put(" zombie", 20.0);
        mobs.put("minecraft:goat", null);
        BetterSoundMixerConfig.mobVolumeOverrides = mobs;
        // Save writes 999 as 300, keeps " zombie" as minecraft:zombie, lowercases Music and drops
        // the empty key.
        BetterSoundMixerConfig.detailedSourcePercents = Map.of("Music", 30.0, "", 40.0);
        BetterSoundMixerConfig.save();
        String json = Files.readString(FILE).replaceAll("\\s", "");
        assertTrue(json.contains("\"monsterCategoryPercent\":300.0"), json);
        assertTrue(json.contains("\"mobVolumeOverrides\":{\"minecraft:zombie\":20.0}"), json);
        assertTrue(json.contains("\"detailedSourcePercents\":{\"music\":30.0}"), json);
        assertNull(BetterSoundMixerConfig.normalizeMobKey(null));
        assertNull(BetterSoundMixerConfig.normalizeSoundEventKey(" "));
    }
}
