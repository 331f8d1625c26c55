// Stand-in for Minecraft 26.1 (not the real game): the player's options, kept in options.txt in the game dir.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    /**
     * Empty in this stub, while the game fills it with every built-in key mapping; load runs in
     * the constructor before this array can be replaced, so no key line is read then.
     */
    public KeyMapping[] keyMappings = new KeyMapping[0];
    private final Map<SoundSource, Float> sourceVolumes = new EnumMap<>(SoundSource.class);
    private final File optionsFile;

    public Options(Minecraft minecraft, File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
        for (SoundSource source : SoundSource.values()) {
            sourceVolumes.put(source, 1.0F);
        }
        load();
    }

    public float getFinalSoundSourceVolume(SoundSource source) {
        return (source == SoundSource.MASTER ? 1.0F : sourceVolumes.get(SoundSource.MASTER)) * sourceVolumes.get(source);
    }

    public void load() {
        if (!optionsFile.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(optionsFile.toPath())) {
                int colon = line.indexOf(':');
                String name = line.substring(0, Math.max(colon, 0));
                String value = line.substring(colon + 1);
                if (name.startsWith("soundCategory_") && SoundSource.byName(name.substring(14)) != null) {
                    sourceVolumes.put(SoundSource.byName(name.substring(14)), Float.parseFloat(value));
                }
                for (KeyMapping mapping : keyMappings) {
                    if (name.equals("key_" + mapping.getName())) {
                        mapping.setKey(InputConstants.getKey(value));
                    }
                }
            }
        } catch (IOException | NumberFormatException exception) {
            System.err.println("Failed to load options: " + exception);
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        sourceVolumes.forEach((source, volume) -> lines.add("soundCategory_" + source.getName() + ":" + volume));
        for (KeyMapping mapping : keyMappings) {
            lines.add("key_" + mapping.getName() + ":" + mapping.saveString());
        }
        try {
            Files.write(optionsFile.toPath(), lines);
        } catch (IOException exception) {
            System.err.println("Failed to save options: " + exception);
        }
    }
}
