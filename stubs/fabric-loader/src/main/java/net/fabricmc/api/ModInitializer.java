// Stand-in for Fabric Loader (not the real program): a mod's common entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
