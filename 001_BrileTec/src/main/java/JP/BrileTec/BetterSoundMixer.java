/*
 * Fabric common entry point; its onInitialize does nothing at startup.
 */
package JP.BrileTec;

import net.fabricmc.api.ModInitializer;

public class BetterSoundMixer implements ModInitializer {
  @Override
  public void onInitialize() {
  }
}
