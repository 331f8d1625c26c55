/*
 * Hands Fabric's common initialization to a class loaded by name, once the runtime jar has been
 * set up.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import net.fabricmc.api.ModInitializer;

public final class BetterSoundMixerMainEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        BetterSoundMixerRuntime.invokeNoArg("JP.BrileTec.BetterSoundMixer", "onInitialize");
    }
}
