/*
 * Hands Fabric's client initialization to a client class loaded by name, once the runtime jar has
 * been set up.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import net.fabricmc.api.ClientModInitializer;

public final class BetterSoundMixerClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BetterSoundMixerRuntime.invokeNoArg("JP.BrileTec.client.BetterSoundMixerClient", "onInitializeClient");
    }
}
