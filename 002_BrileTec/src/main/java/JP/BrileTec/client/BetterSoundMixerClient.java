/*
 * Registers the key bindings and then loads the config when the client starts; onClientTick opens
 * the screen from BetterSoundMixerModMenu.createConfigScreen once for each true result of
 * OPEN_CONFIG.method_1436.
 */
package JP.BrileTec.client;

import JP.BrileTec.config.BetterSoundMixerConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class BetterSoundMixerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BetterSoundMixerKeyBindings.bootstrap();
        BetterSoundMixerConfig.load();
    }

    public static void onClientTick(class_310 client) {
        // A while rather than an if, so method_1436 is called again until it returns false.
        while (BetterSoundMixerKeyBindings.OPEN_CONFIG.method_1436()) {
            client.method_1507(BetterSoundMixerModMenu.createConfigScreen(client.field_1755));
        }
    }
}
