package JP.BrileTec.simpleguiapi.api;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public final class SimpleGuiKeyBindingRegistry {
    private SimpleGuiKeyBindingRegistry() {
    }

    // Adds the mappings to the game's key list, then reloads the options so their saved keys apply
    public static void registerAll(KeyMapping... keyMappings) {
        Options options = Minecraft.getInstance().options;
        KeyMapping[] all = Arrays.copyOf(options.keyMappings, options.keyMappings.length + keyMappings.length);
        System.arraycopy(keyMappings, 0, all, options.keyMappings.length, keyMappings.length);
        options.keyMappings = all;
        options.load();
    }
}
