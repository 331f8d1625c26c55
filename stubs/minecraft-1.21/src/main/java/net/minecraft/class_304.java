// Stand-in for Minecraft 1.21.11 (not the real game): a named key binding that counts its clicks (KeyMapping).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> MAP = new HashMap<>();
    private final String name;
    private final class_11900 category;
    private class_3675.class_306 key;
    private int clickCount;

    /**
     * This stub keeps no default key and no held-down state, and a press only raises the click
     * count.
     */
    public class_304(String name, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.name = name;
        this.category = category;
        this.key = type.method_1447(keyCode);
        ALL.put(name, this);
        MAP.put(key, this);
    }

    public static void method_1420(class_3675.class_306 key) {
        class_304 mapping = MAP.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public static void method_1426() {
        MAP.clear();
        for (class_304 mapping : ALL.values()) {
            MAP.put(mapping.key, mapping);
        }
    }

    public boolean method_1436() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String method_1431() {
        return name;
    }

    public void method_1422(class_3675.class_306 key) {
        this.key = key;
    }

    public String method_1428() {
        return key.method_1441();
    }

    public class_2561 method_16007() {
        return key.method_27445();
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
