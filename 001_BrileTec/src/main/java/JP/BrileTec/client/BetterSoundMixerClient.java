/*
 * Client entry point that first registers the config key binding and then loads saved settings;
 * onClientTick opens the config screen whenever that key has been pressed.
 */
package JP.BrileTec.client;

import JP.BrileTec.config.BetterSoundMixerConfig;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

public class BetterSoundMixerClient implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    BetterSoundMixerKeyBindings.bootstrap();
    BetterSoundMixerConfig.load();
  }

  public static void onClientTick(Minecraft client) {
    // Loops because consumeClick hands out one queued press per call; each press sets the screen,
    // passing in the one currently shown.
    while (BetterSoundMixerKeyBindings.OPEN_CONFIG.consumeClick()) {
      client.setScreen(BetterSoundMixerModMenu.createConfigScreen(client.screen));
    }
  }
}
