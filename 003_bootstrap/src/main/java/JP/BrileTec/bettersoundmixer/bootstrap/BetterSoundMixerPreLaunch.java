/*
 * Before the game launches, chooses and extracts the runtime jar and registers its mixin
 * configuration.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

public final class BetterSoundMixerPreLaunch implements PreLaunchEntrypoint {
    @Override
    public void onPreLaunch() {
        BetterSoundMixerRuntime.ensureConfigured();
    }
}
