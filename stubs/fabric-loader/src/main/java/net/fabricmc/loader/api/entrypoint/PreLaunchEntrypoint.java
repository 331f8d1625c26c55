// Stand-in for Fabric Loader (not the real program): runs before the game's classes load.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
