// Stand-in for Minecraft 1.21.11 (not the real game): the player's options (Options), kept in options.txt in the game dir.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_315 {
    /**
     * Starts empty in this stub, unlike the game, whose options list every built-in key mapping;
     * since the constructor loads before this array can be replaced, no key line is read at
     * construction.
     */
    public class_304[] field_1839 = new class_304[0];
    private final Map<class_3419, Float> sourceVolumes = new EnumMap<>(class_3419.class);
    private final File optionsFile;

    public class_315(class_310 minecraft, File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
        for (class_3419 source : class_3419.values()) {
            sourceVolumes.put(source, 1.0F);
        }
        method_1636();
    }

    public float getFinalSoundSourceVolume(class_3419 source) {
        return (source == class_3419.field_15250 ? 1.0F : sourceVolumes.get(class_3419.field_15250)) * sourceVolumes.get(source);
    }

    public void method_1636() {
        if (!optionsFile.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(optionsFile.toPath())) {
                int colon = line.indexOf(':');
                String name = line.substring(0, Math.max(colon, 0));
                String value = line.substring(colon + 1);
                if (name.startsWith("soundCategory_") && class_3419.byName(name.substring(14)) != null) {
                    sourceVolumes.put(class_3419.byName(name.substring(14)), Float.parseFloat(value));
                }
                for (class_304 mapping : field_1839) {
                    if (name.equals("key_" + mapping.method_1431())) {
                        mapping.method_1422(class_3675.method_15981(value));
                    }
                }
            }
        } catch (IOException | NumberFormatException exception) {
            System.err.println("Failed to load options: " + exception);
        }
        class_304.method_1426();
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        sourceVolumes.forEach((source, volume) -> lines.add("soundCategory_" + source.method_14840() + ":" + volume));
        for (class_304 mapping : field_1839) {
            lines.add("key_" + mapping.method_1431() + ":" + mapping.method_1428());
        }
        try {
            Files.write(optionsFile.toPath(), lines);
        } catch (IOException exception) {
            System.err.println("Failed to save options: " + exception);
        }
    }
}
