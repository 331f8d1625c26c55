/*
 * Declares the key mapping that opens the config screen, bound to B by default under its own
 * registered category; bootstrap passes it to the GUI library's registry.
 */
package JP.BrileTec.client;

import JP.BrileTec.simpleguiapi.api.SimpleGuiKeyBindingRegistry;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class BetterSoundMixerKeyBindings {
  /**
   * Declared before OPEN_CONFIG, so static initialization registers the category before the
   * mapping that uses it is constructed.
   */
  private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
      Identifier.fromNamespaceAndPath("bettersoundmixer", "bettersoundmixer"));

  public static final KeyMapping OPEN_CONFIG = new KeyMapping(
      "key.bettersoundmixer.open_config",
      InputConstants.Type.KEYSYM,
      InputConstants.KEY_B,
      CATEGORY);

  private BetterSoundMixerKeyBindings() {
  }

  public static void bootstrap() {
    SimpleGuiKeyBindingRegistry.registerAll(OPEN_CONFIG);
  }
}
