// Stand-in for Fabric Loader (not the real program): the running launcher.
package net.fabricmc.loader.impl.launch;

import java.nio.file.Path;

public interface FabricLauncher {
    void addToClassPath(Path path);
}
