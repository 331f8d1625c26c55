// Stand-in for Minecraft 1.21.11 (not the real game): the player's side of the game, one command a line from standard input, a client tick after each.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1106;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's entry point, this stub reads only --gameDir from the arguments and starts
     * no render loop; text commands on standard input drive the client instead.
     */
    public static void main(String[] args) throws IOException {
        int gameDirIndex = Arrays.asList(args).indexOf("--gameDir");
        class_310 minecraft = new class_310(new File(gameDirIndex >= 0 ? args[gameDirIndex + 1] : "."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Each non-blank line is one command followed by one client tick, even when the command is
        // unknown or malformed. A missing argument or a bad number prints bad command and does not
        // end the loop.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                try {
                    run(minecraft, words);
                } catch (IndexOutOfBoundsException | NumberFormatException exception) {
                    System.out.println("bad command: " + line);
                }
                minecraft.method_1574();
            }
        }
    }

    private static void run(class_310 minecraft, String[] words) {
        switch (words[0]) {
            case "key" -> {
                int code = Integer.parseInt(words[1]);
                if (minecraft.field_1755 != null) {
                    minecraft.field_1755.method_25404(new class_11908(code, 0, 0));
                } else {
                    class_304.method_1420(class_3675.class_307.field_1668.method_1447(code));
                }
            }
            case "click" -> {
                if (minecraft.field_1755 != null) {
                    minecraft.field_1755.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
                }
            }
            case "scroll" -> {
                if (minecraft.field_1755 != null) {
                    minecraft.field_1755.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0D, Double.parseDouble(words[3]));
                }
            }
            case "play" -> play(minecraft, words);
            case "sounds" -> minecraft.method_1483().getPlayingGains().forEach((sound, gain) ->
                    System.out.println("playing " + sound.method_4775() + " " + sound.method_4774().method_14840() + " gain " + gain));
            case "screen" -> {
                if (minecraft.field_1755 == null) {
                    System.out.println("no screen");
                } else {
                    class_332 graphics = new class_332();
                    minecraft.field_1755.method_25394(graphics, -1, -1, 0.0F);
                    System.out.println("screen " + minecraft.field_1755.getClass().getSimpleName());
                    graphics.drawn().forEach(System.out::println);
                }
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    class_437 screen = api.getModConfigScreenFactory().create(minecraft.field_1755);
                    if (screen != null) {
                        minecraft.method_1507(screen);
                    }
                }
            }
            default -> System.out.println("unknown command: " + String.join(" ", words));
        }
    }

    private static void play(class_310 minecraft, String[] words) {
        class_3414 event = class_7923.field_41172.method_63535(class_2960.method_12829(words[1]));
        class_3419 source = class_3419.byName(words[2]);
        class_1299<?> type = words.length > 3 ? class_7923.field_41177.method_63535(class_2960.method_12829(words[3])) : null;
        if (event == null || source == null || words.length > 3 && type == null) {
            System.out.println("unknown sound event, source or entity: " + String.join(" ", words));
            return;
        }
        class_1113 sound = type == null ? new class_1109(event, source, 1.0F)
                : new class_1106(event, source, 1.0F, new class_1297(type));
        minecraft.method_1483().method_4873(sound);
        System.out.println("playing " + event.location() + " " + source.method_14840() + " gain "
                + minecraft.method_1483().getPlayingGains().get(sound));
    }
}
