// Stand-in for Fabric Loader (not the real program): holds the running launcher.
package net.fabricmc.loader.impl.launch;

public abstract class FabricLauncherBase implements FabricLauncher {
    private static FabricLauncher launcher;

    public static FabricLauncher getLauncher() {
        return launcher;
    }

    protected static void setLauncher(FabricLauncher value) {
        launcher = value;
    }
}
