// Stand-in for Fabric Loader (not the real program): the loader's state: game dir, mods and the game class loader.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class FabricLoaderImpl implements FabricLoader {
    private static FabricLoaderImpl instance;

    private final Path gameDir;
    private final ClassLoader classLoader;
    private final List<ModInfo> mods = new ArrayList<>();

    public FabricLoaderImpl(Path gameDir, ClassLoader classLoader, List<ModInfo> installed) {
        this.gameDir = gameDir.toAbsolutePath().normalize();
        this.classLoader = classLoader;
        String gameVersion = System.getProperty("fabric.gameVersion");
        if (gameVersion == null) {
            gameVersion = readGameVersion(classLoader);
        }
        if (gameVersion != null) {
            mods.add(new ModInfo("minecraft", gameVersion, Map.of(), List.of()));
        }
        mods.addAll(installed);
    }

    public static synchronized FabricLoaderImpl get() {
        if (instance == null) {
            instance = new FabricLoaderImpl(Path.of("."), FabricLoaderImpl.class.getClassLoader(), List.of());
        }
        return instance;
    }

    public static synchronized void set(FabricLoaderImpl loader) {
        instance = loader;
    }

    private static String readGameVersion(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("version.json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("id").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(m -> m.id().equals(id)).findFirst().map(ModContainer.class::cast);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (ModInfo mod : mods) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    // Each call creates fresh instances through the no-argument constructor, and
                    // only plain class names work; Fabric Loader reuses created entrypoint
                    // instances and also accepts method or field references and language adapters.
                    out.add(type.cast(Class.forName(name, true, classLoader).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader reports such failures as EntrypointException; this stub throws
                    // IllegalStateException.
                    throw new IllegalStateException("Could not create entrypoint " + name + " of mod " + mod.id(), e);
                }
            }
        }
        return out;
    }
}
