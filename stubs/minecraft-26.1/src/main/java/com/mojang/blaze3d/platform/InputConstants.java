// Stand-in for Minecraft 26.1 (not the real game): keyboard keys by GLFW code and by name.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_ESCAPE = 256;
    private static final Map<String, Key> BY_NAME = new HashMap<>();
    private static final Map<Integer, String> NAMED_KEYS = Map.of(32, "space", 256, "escape", 257, "enter", 258, "tab");
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    static {
        for (int code = 32; code <= 258; code++) {
            Type.KEYSYM.getOrCreate(code);
        }
    }

    private InputConstants() {
    }

    public static Key getKey(String name) {
        return BY_NAME.getOrDefault(name, UNKNOWN);
    }

    public enum Type {
        /**
         * Only keyboard key codes exist in this stub; the game's enum also has SCANCODE and MOUSE
         * types, so mouse-button mappings cannot be expressed here.
         */
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) {
            Key key = keys.get(code);
            if (key == null) {
                boolean printable = code >= '0' && code <= '9' || code >= 'A' && code <= 'Z';
                String name = "key.keyboard." + (printable ? String.valueOf((char) Character.toLowerCase(code))
                        : NAMED_KEYS.getOrDefault(code, code < 0 ? "unknown" : "unknown." + code));
                key = new Key(name, code);
                keys.put(code, key);
                BY_NAME.put(name, key);
            }
            return key;
        }
    }

    public static final class Key {
        private final String name;
        private final int value;

        private Key(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public Component getDisplayName() {
            return name.length() == "key.keyboard.".length() + 1
                    ? Component.literal(name.substring(name.length() - 1).toUpperCase())
                    : Component.translatable(name);
        }
    }
}
