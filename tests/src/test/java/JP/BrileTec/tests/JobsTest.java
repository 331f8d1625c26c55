/*
 * Runs the stub game with the built mod end to end, in most tests for both 26.1 and 1.21, by
 * feeding it commands. It then checks the runtime log line, the exit code, the volumes printed for
 * played sounds, the text the config screen draws, options.txt and the config file the mod writes
 * back. Config files are compared as strings with their whitespace removed, against DEFAULTS as
 * edited by expected.
 */
package JP.BrileTec.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JobsTest {
    /**
     * This is the default config as the mod writes it, with whitespace removed. Key order matters
     * because the file is compared as a string.
     */
    static final String DEFAULTS = "{\"monsterCategoryPercent\":100.0,\"friendlyCategoryPercent\":100.0,"
        + "\"neutralCategoryPercent\":100.0,\"mobOtherCategoryPercent\":100.0,\"playerCategoryPercent\":100.0,"
        + "\"bgmCategoryPercent\":100.0,\"recordSoundPercent\":100.0,\"ambientSoundPercent\":100.0,"
        + "\"soundOtherPercent\":100.0,\"mobVolumeOverrides\":{},\"detailedSourcePercents\":{},\"soundEventPercents\":{}}";
    /**
     * Plays the zombie ambient sound in the hostile source with no entity attached.
     */
    static final String ZOMBIE = "play minecraft:entity.zombie.ambient hostile\n";
    static final String RUNTIME_SELECTED = "[Better Sound Mixer] Selected runtime %s for Minecraft %s.";
    /**
     * This is the header the screen command prints for the mod's config screen.
     */
    static final String SCREEN = "screen SimpleGuiConfigScreen";

    /**
     * Swaps each key's default value for the given one, so "monsterCategoryPercent:50.0" turns
     * "monsterCategoryPercent":100.0 into :50.0. Keys that don't end in Percent are taken to
     * default to {}, and a key not in DEFAULTS leaves the text unchanged.
     */
    static String expected(String... changes) {
        String json = DEFAULTS;
        for (String change : changes) {
            String key = change.substring(0, change.indexOf(':'));
            json = json.replace("\"" + key + "\":" + (key.endsWith("Percent") ? "100.0" : "{}"),
                "\"" + key + "\":" + change.substring(key.length() + 1));
        }
        return json;
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void startSelectsRuntimeAndWritesDefaults(String version) throws Exception {
        Game game = new Game(version);
        String out = game.run("screen\n");
        assertTrue(out.contains(RUNTIME_SELECTED.formatted(game.runtime(), game.gameVersion())), out);
        assertEquals(0, game.exit);
        // The runtime jar for the selected runtime is expected unpacked under .fabric in the game
        // directory, with its mixin config inside.
        try (JarFile jar = new JarFile(game.dir.resolve(".fabric/bettersoundmixer-universal/mc-" + game.runtime()
            + "/bettersoundmixer-runtime.jar").toFile())) {
            assertNotNull(jar.getEntry("bettersoundmixer.client.mixins.json"));
        }
        assertEquals(DEFAULTS, game.config());
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void configFileIsLoaded(String version) throws Exception {
        Game game = new Game(version).write("config/bettersoundmixer.json", """
            {"monsterCategoryPercent": 50, "otherCategoryPercent": 400, "otherSoundPercent": -5,
             "mobVolumeOverrides": {"Not An Id!": 10, "minecraft:zombie": 100, "minecraft:cow": 40},
             "detailedSourcePercents": {"neutral": 50},
             "soundEventOverrides": {"minecraft:entity.cow.ambient": 200}}""");
        String out = game.run(ZOMBIE + """
            play minecraft:entity.cow.ambient neutral
            play minecraft:ui.button.click ui
            play minecraft:ui.button.click ui minecraft:armor_stand
            key 66
            click 200 220
            """);
        assertEquals(List.of("0.5", "0.4", "0.0", "3.0"), Game.gains(out));
        // Expects the old keys otherCategoryPercent, otherSoundPercent and soundEventOverrides to
        // be carried over to their new names. It also expects 400 lowered to 300 and -5 raised to
        // 0, and both the id that does not parse and the zombie entry at 100 dropped.
        assertEquals(expected("monsterCategoryPercent:50.0", "mobOtherCategoryPercent:300.0", "soundOtherPercent:0.0",
            "mobVolumeOverrides:{\"minecraft:cow\":40.0}", "detailedSourcePercents:{\"neutral\":50.0}",
            "soundEventPercents:{\"minecraft:entity.cow.ambient\":200.0}"), game.config());

        // A file that is not JSON falls back to defaults, so the zombie plays at 1.0 and the file
        // is rewritten as DEFAULTS.
        game.write("config/bettersoundmixer.json", "this is not json");
        assertEquals(List.of("1.0"), Game.gains(game.run(ZOMBIE + "key 66\nclick 200 220\n")));
        assertEquals(DEFAULTS, game.config());
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void keyOpensScreenAndCanBeRebound(String version) throws Exception {
        Game game = new Game(version);
        // Key 66 opens the screen, and the click at 300,93 hits the binding button drawn at
        // 267,88. Key 75 then binds K, key 256 closes the screen and K opens it again, with screen
        // printing a frame each time.
        String out = game.run("screen\nkey 66\nscreen\nclick 100 25\nclick 300 93\nscreen\nkey 75\nscreen\nkey 256\nkey 75\nscreen\n");
        assertTrue(out.contains("no screen\n" + SCREEN), out);
        assertTrue(out.contains("button \"> Press a key <\" at 267,88") && out.contains("text \"Press the key to bind\""), out);
        assertTrue(out.contains("button \"K\" at 267,88"), out);
        // Splitting with limit -1 keeps a trailing empty part, so the length minus one counts the
        // frames.
        assertEquals(4, out.split(SCREEN, -1).length - 1);
        assertTrue(game.read("options.txt").contains("key_key.bettersoundmixer.open_config:key.keyboard.k"));

        // This is a second run on the same directory. options.txt keeps K, so key 66 no longer
        // opens the screen.
        out = game.run("key 66\nscreen\nkey 75\nscreen\n");
        assertTrue(out.contains("no screen\n" + SCREEN), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void modMenuOpensTheSameScreen(String version) throws Exception {
        // Opens the screen through the Mod Menu entrypoint, closes it, then opens it with key 66.
        // Splitting on SCREEN yields the text before, between and after the two frames, and both
        // routes must draw the same screen.
        String[] frames = new Game(version).run("modmenu\nscreen\nkey 256\nscreen\nkey 66\nscreen\n").split(SCREEN);
        assertEquals(3, frames.length);
        assertTrue(frames[1].contains("text \"Better Sound Mixer\"") && frames[1].endsWith("no screen\n"), frames[1]);
        assertEquals(frames[1].replace("no screen\n", ""), frames[2]);
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void configScreen(String version) throws Exception {
        Game game = new Game(version).write("config/bettersoundmixer.json", """
            {"mobVolumeOverrides": {"minecraft:zombie": 60, "minecraft:goat": 40},
             "detailedSourcePercents": {"block": 50, "music": 70},
             "soundEventPercents": {"minecraft:block.stone.break": 80, "minecraft:ambient.cave": 30}}""");
        // After the screen opens, 14 rounds of one frame plus four scrolls of -1 walk every page
        // of the list.
        String out = game.run(ZOMBIE + "key 66\n" + ("screen\n" + "scroll 300 150 -1\n".repeat(4)).repeat(14) + """
            click 20 47
            screen
            click 180 25
            click 342 93
            click 300 117
            screen
            play minecraft:entity.zombie.ambient hostile
            click 100 47
            click 300 141
            click 180 47
            click 318.34 165
            click 200 220
            sounds
            """);
        for (String tab : "All|Keys|Monsters|Friendly Mobs|Neutral Mobs|Other Mobs|Player|Music|Records|Ambient|Other Sounds".split("\\|")) {
            assertTrue(out.contains("button \"" + tab + "\" at"), tab);
        }
        // 53 entries, 4 a page: the last page repeats "Rain", "Thunder" and "Ui Button Click"
        assertEquals("Open Better Sound Mixer|All Monsters|All Friendly Mobs|All Neutral Mobs|All Other Mobs|All Player Sounds|"
            + "All Music|All Records|All Ambient Sounds|All Other Sounds|" + "Reset this tab's mobs|".repeat(4)
            + "Reset this tab's sources|".repeat(5) + "Reset this tab's sounds|".repeat(5) + "Armor Stand|Cow|Goat|Lightning Bolt|Player|Zombie|"
            + "Master Source|Music Source|Jukebox/Note Blocks Source|Weather Source|Blocks Source|Hostile Creatures Source|"
            + "Friendly Creatures Source|Players Source|Ambient/Environment Source|Voice/Speech Source|Interface Source|"
            + "Block Stone Break|Block Stone Step|Cave Ambience|Cow Ambient|Goat Ambient|Music Disc Cat|Music Game|"
            + "Player Hurt|Rain|Thunder|Ui Button Click|Rain|Thunder|Ui Button Click|Zombie Ambient",
            String.join("|", out.lines().filter(line -> line.matches("text \".*\" at 10,\\d+")).limit(56)
                .map(line -> line.substring(6, line.lastIndexOf('"'))).toList()));
        // Rows are 24 pixels apart, with labels at 94, 118 and 142 and their controls at 88, 112
        // and 136.
        assertTrue(out.contains("text \"All Other Mobs\" at 10,94\ntext \"Reset this tab's mobs\" at 10,118\ntext \"Armor Stand\" at 10,142"), out);
        assertTrue(out.contains("slider \"150%\" at 267,88 (150x20)\nbutton \"Reset\" at 267,112 (150x20)\nslider \"100%\" at 267,136"), out);
        // Both zombies played before the click at 200,220 get 0.6, and the sounds listing after
        // that click shows both at 1.5.
        assertEquals(List.of("0.6", "0.6", "1.5", "1.5"), Game.gains(out));
        // Expects monsters at 150 and the zombie, music and stone-break entries gone, while the
        // goat, block and cave entries are kept.
        assertEquals(expected("monsterCategoryPercent:150.0", "mobVolumeOverrides:{\"minecraft:goat\":40.0}",
            "detailedSourcePercents:{\"block\":50.0}", "soundEventPercents:{\"minecraft:ambient.cave\":30.0}"), game.config());

        // Clicking the Reset button at 267,112 and then leaving by key 256 or by the click at
        // 300,220 saves nothing, so zombies still play at 1.5. The clicks at 100,220 and 200,220
        // then restore every default, and both playing zombies drop to 1.0.
        out = game.run("key 66\nclick 271 117\nkey 256\nscreen\n" + ZOMBIE
            + "key 66\nclick 271 117\nclick 300 220\nscreen\n" + ZOMBIE + "key 66\nclick 100 220\nclick 200 220\nsounds\n");
        assertEquals(2, out.lines().filter("no screen"::equals).count());
        assertEquals(List.of("1.5", "1.5", "1.0", "1.0"), Game.gains(out));
        assertEquals(DEFAULTS, game.config());
    }

    @ParameterizedTest
    @ValueSource(strings = {"26.1", "1.21"})
    void volumeMixing(String version) throws Exception {
        // options.txt sets the hostile source to 0.8, and the zombie's expected 0.4 matches 0.8
        // times monsterCategoryPercent 50.
        Game game = new Game(version).write("options.txt", "soundCategory_hostile:0.8\n").write("config/bettersoundmixer.json", """
            {"monsterCategoryPercent": 50, "neutralCategoryPercent": 25, "playerCategoryPercent": 30, "bgmCategoryPercent": 20,
             "recordSoundPercent": 10, "ambientSoundPercent": 40, "soundOtherPercent": 60,
             "mobVolumeOverrides": {"minecraft:cow": 30}, "detailedSourcePercents": {"neutral": 50},
             "soundEventPercents": {"minecraft:ui.button.click": 200}}""");
        String out = game.run("""
            play minecraft:entity.zombie.ambient hostile minecraft:zombie
            play minecraft:ui.button.click neutral minecraft:cow
            play minecraft:entity.goat.ambient ambient
            play minecraft:music_disc.cat music
            play minecraft:music.game music
            play minecraft:block.stone.break block
            play minecraft:weather.rain weather
            play minecraft:ui.button.click block
            play minecraft:ui.button.click ui
            play minecraft:entity.player.hurt player
            play minecraft:entity.lightning_bolt.thunder weather
            """);
        // Among the other sounds, the cat disc, the game music and the player hurt sound get 0.1,
        // 0.2 and 0.3 from the record, music and player percents.
        assertEquals(List.of("0.4", "0.3", "0.25", "0.1", "0.2", "0.3", "0.4", "0.6", "1.2", "0.3", "0.4"), Game.gains(out));
    }

    @Test
    void plainReleaseSelectsRuntime() throws Exception {
        Game game = new Game("1.21");
        // Forcing the reported game version to the plain release still picks runtime 1_21, and
        // commands then run.
        String out = game.run("screen\n", "-Dfabric.gameVersion=1.21");
        assertTrue(out.contains(RUNTIME_SELECTED.formatted("1_21", "1.21") + "\nno screen"), out);
        assertEquals(0, game.exit);
    }

    @Test
    void unsupportedVersionStopsTheGame() throws Exception {
        Game game = new Game("26.1");
        // An unsupported version stops the game with exit code 1 before any command runs.
        String out = game.run("screen\n", "-Dfabric.gameVersion=1.20.1");
        assertTrue(out.contains("bettersoundmixer supports Minecraft 1.21.x and 26.1.x, but found 1.20.1."), out);
        assertFalse(out.contains("no screen"));
        assertEquals(1, game.exit);
    }
}
