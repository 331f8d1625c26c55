// Stand-in for Fabric Loader (not the real program): a mod's version.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
