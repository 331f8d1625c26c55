// Stand-in for Fabric Loader (not the real program): the client launcher (Knot's part): mods, Mixin, preLaunch, then the game.
package net.fabricmc.loader.impl.launch.knot;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.ModInfo;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;

public final class KnotClient extends FabricLauncherBase {
    static volatile KnotClassLoader gameLoader;

    public static void main(String[] args) throws Throwable {
        if (System.getProperty("mixin.service") == null) {
            System.setProperty("mixin.service", KnotMixinService.class.getName());
        }
        Method gameMain;
        try {
            gameMain = prepare(args);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
            return;
        }
        try {
            gameMain.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Method prepare(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                urls.add(Path.of(entry).toUri().toURL());
            }
        }
        // Mods come only from top-level .jar files in the mods folder that hold fabric.mod.json;
        // Fabric Loader also finds mods on the class path and inside nested jars and checks their
        // dependencies, none of which happens in this stub.
        List<ModInfo> mods = new ArrayList<>();
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> files = Files.list(modsDir)) {
                for (Path jar : files.filter(p -> p.toString().endsWith(".jar")).sorted().toList()) {
                    try (ZipFile zip = new ZipFile(jar.toFile())) {
                        ZipEntry json = zip.getEntry("fabric.mod.json");
                        if (json != null) {
                            mods.add(ModInfo.read(new InputStreamReader(zip.getInputStream(json), StandardCharsets.UTF_8)));
                            urls.add(jar.toUri().toURL());
                        }
                    }
                }
            }
        }
        KnotClassLoader loader = new KnotClassLoader(urls.toArray(URL[]::new), KnotClient.class.getClassLoader());
        gameLoader = loader;
        FabricLoaderImpl fabric = new FabricLoaderImpl(gameDir, loader, mods);
        FabricLoaderImpl.set(fabric);
        setLauncher(new KnotClient());
        Thread.currentThread().setContextClassLoader(loader);

        MixinBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = KnotMixinService.transformerFactory.createTransformer();
        mods.forEach(mod -> mod.mixins().forEach(Mixins::addConfiguration));

        fabric.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        return loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class);
    }

    @Override
    public void addToClassPath(Path path) {
        try {
            gameLoader.addURL(path.toUri().toURL());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
