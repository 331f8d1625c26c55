// Stand-in for Minecraft 26.1 (not the real game): a named key binding that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private int clickCount;

    /**
     * This stub keeps no default key and no held-down state, and a press only raises the click
     * count.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
        MAP.put(key, this);
    }

    public static void click(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping mapping : ALL.values()) {
            MAP.put(mapping.key, mapping);
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public String saveString() {
        return key.getName();
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
