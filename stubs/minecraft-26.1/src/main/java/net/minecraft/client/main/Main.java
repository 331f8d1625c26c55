// Stand-in for Minecraft 26.1 (not the real game): the player's side of the game, one command a line from standard input, a client tick after each.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class Main {
    private Main() {
    }

    /**
     * Minecraft's launcher builds a game config from its options and hands over to the client's
     * own loop. This one reads only --gameDir, then runs one command per non-blank line of
     * standard input, with a tick after each, until input ends.
     */
    public static void main(String[] args) throws IOException {
        int gameDirIndex = Arrays.asList(args).indexOf("--gameDir");
        Minecraft minecraft = new Minecraft(new File(gameDirIndex >= 0 ? args[gameDirIndex + 1] : "."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                try {
                    run(minecraft, words);
                } catch (IndexOutOfBoundsException | NumberFormatException exception) {
                    System.out.println("bad command: " + line);
                }
                minecraft.tick();
            }
        }
    }

    private static void run(Minecraft minecraft, String[] words) {
        switch (words[0]) {
            case "key" -> {
                int code = Integer.parseInt(words[1]);
                if (minecraft.screen != null) {
                    minecraft.screen.keyPressed(new KeyEvent(code, 0, 0));
                } else {
                    KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(code));
                }
            }
            case "click" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
                }
            }
            case "scroll" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0D, Double.parseDouble(words[3]));
                }
            }
            case "play" -> play(minecraft, words);
            case "sounds" -> minecraft.getSoundManager().getPlayingGains().forEach((sound, gain) ->
                    System.out.println("playing " + sound.getIdentifier() + " " + sound.getSource().getName() + " gain " + gain));
            case "screen" -> {
                if (minecraft.screen == null) {
                    System.out.println("no screen");
                } else {
                    GuiGraphics graphics = new GuiGraphics();
                    minecraft.screen.render(graphics, -1, -1, 0.0F);
                    System.out.println("screen " + minecraft.screen.getClass().getSimpleName());
                    graphics.drawn().forEach(System.out::println);
                }
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    Screen screen = api.getModConfigScreenFactory().create(minecraft.screen);
                    if (screen != null) {
                        minecraft.setScreen(screen);
                    }
                }
            }
            default -> System.out.println("unknown command: " + String.join(" ", words));
        }
    }

    private static void play(Minecraft minecraft, String[] words) {
        SoundEvent event = BuiltInRegistries.SOUND_EVENT.getValue(Identifier.tryParse(words[1]));
        SoundSource source = SoundSource.byName(words[2]);
        EntityType<?> type = words.length > 3 ? BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.tryParse(words[3])) : null;
        if (event == null || source == null || words.length > 3 && type == null) {
            System.out.println("unknown sound event, source or entity: " + String.join(" ", words));
            return;
        }
        SoundInstance sound = type == null ? new SimpleSoundInstance(event, source, 1.0F)
                : new EntityBoundSoundInstance(event, source, 1.0F, new Entity(type));
        minecraft.getSoundManager().play(sound);
        System.out.println("playing " + event.location() + " " + source.getName() + " gain "
                + minecraft.getSoundManager().getPlayingGains().get(sound));
    }
}
