// Stand-in for Fabric Loader (not the real program): a mod's fabric.mod.json data.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();
}
