// Stand-in for Minecraft 1.21.11 (not the real game): keyboard keys by GLFW code and by name (InputConstants).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    public static final int field_32016 = 66;
    public static final int field_31958 = 256;
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, String> NAMED_KEYS = Map.of(32, "space", 256, "escape", 257, "enter", 258, "tab");
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    static {
        for (int code = 32; code <= 258; code++) {
            class_307.field_1668.method_1447(code);
        }
    }

    private class_3675() {
    }

    /**
     * The game throws for a name it cannot resolve, but this stub returns the unknown key.
     */
    public static class_306 method_15981(String name) {
        return BY_NAME.getOrDefault(name, field_16237);
    }

    /**
     * This stub has only the keyboard type; the game also has scan-code and mouse types.
     */
    public enum class_307 {
        field_1668;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            class_306 key = keys.get(code);
            if (key == null) {
                boolean printable = code >= '0' && code <= '9' || code >= 'A' && code <= 'Z';
                String name = "key.keyboard." + (printable ? String.valueOf((char) Character.toLowerCase(code))
                        : NAMED_KEYS.getOrDefault(code, code < 0 ? "unknown" : "unknown." + code));
                key = new class_306(name, code);
                keys.put(code, key);
                BY_NAME.put(name, key);
            }
            return key;
        }
    }

    public static final class class_306 {
        private final String name;
        private final int value;

        private class_306(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String method_1441() {
            return name;
        }

        public int method_1444() {
            return value;
        }

        public class_2561 method_27445() {
            return name.length() == "key.keyboard.".length() + 1
                    ? class_2561.method_43470(name.substring(name.length() - 1).toUpperCase())
                    : class_2561.method_43471(name);
        }
    }
}
