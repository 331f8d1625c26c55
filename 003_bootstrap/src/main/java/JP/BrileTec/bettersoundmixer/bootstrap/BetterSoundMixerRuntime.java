/*
 * Picks a runtime jar bundled for the running Minecraft version, copies it into a per-version
 * cache folder under the game directory, adds it to the launcher classpath and registers the mixin
 * configurations. ensureConfigured does this work and runs it again until one call succeeds;
 * invokeNoArg calls it first, then builds an instance of a named class and calls a no-argument
 * method on it by reflection. The jar lookup takes the stable jar name if it exists, otherwise it
 * scans the mod's own code source and every classloader location of the variant directory for any
 * jar and takes the first after sorting. The static fields configured and selectedVariant are
 * shared: the extraction helpers read selectedVariant, so they depend on ensureConfigured having
 * set it.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;

import org.spongepowered.asm.mixin.Mixins;

final class BetterSoundMixerRuntime {
    /**
     * Used only in the unsupported-version message.
     */
    private static final String MOD_ID = "bettersoundmixer";
    private static final String DISPLAY_NAME = "Better Sound Mixer";
    /**
     * Root of the bundled runtime resources; the variant directory is appended to it.
     */
    private static final String RUNTIME_ROOT = "META-INF/bettersoundmixer/runtime";
    /**
     * Used both as the preferred bundled resource name and as the file name of the extracted copy
     * in the cache folder.
     */
    private static final String RUNTIME_JAR_NAME = "bettersoundmixer-runtime.jar";
    private static final String[] MIXIN_CONFIGS = {
            "bettersoundmixer.client.mixins.json"
    };

    /**
     * Becomes true only after extraction and mixin registration both succeed, so a failed attempt
     * is retried on the next call.
     */
    private static boolean configured;
    /**
     * Set before extraction starts, because addBundledJar reads it.
     */
    private static RuntimeVariant selectedVariant;

    private BetterSoundMixerRuntime() {
    }

    /**
     * Synchronized so that entrypoints calling at the same time run the extraction only once and
     * see a consistent configured flag.
     */
    static synchronized void ensureConfigured() {
        if (configured) {
            return;
        }

        // If no minecraft container is found, the empty string makes RuntimeVariant.select throw
        // before any file is touched.
        String minecraftVersion = FabricLoader.getInstance()
                .getModContainer("minecraft")
                .map(container -> container.getMetadata().getVersion().getFriendlyString())
                .orElse("");

        selectedVariant = RuntimeVariant.select(minecraftVersion);

        try {
            // For Minecraft 1.21.4 this resolves to
            // <gameDir>/.fabric/bettersoundmixer-universal/mc-1_21.
            Path cacheDir = FabricLoader.getInstance()
                    .getGameDir()
                    .resolve(".fabric")
                    .resolve("bettersoundmixer-universal")
                    .resolve(selectedVariant.cacheKey());
            Files.createDirectories(cacheDir);

            addBundledJar(cacheDir);

            for (String mixinConfig : MIXIN_CONFIGS) {
                Mixins.addConfiguration(mixinConfig);
            }

            // Set only here, so an IOException above leaves the flag false.
            configured = true;
            System.out.println("[" + DISPLAY_NAME + "] Selected runtime " + selectedVariant.directory()
                    + " for Minecraft " + minecraftVersion + ".");
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to prepare " + DISPLAY_NAME + " runtime for "
                    + minecraftVersion + ".", exception);
        }
    }

    /**
     * The target class needs an accessible no-argument constructor and a public no-argument
     * method. Otherwise the reflective failure is reported as "not found".
     */
    static void invokeNoArg(String className, String methodName) {
        ensureConfigured();

        try {
            // Resolved through this class's loader, after ensureConfigured has put the runtime jar
            // on the launcher classpath.
            Class<?> type = Class.forName(className);
            Object instance = type.getDeclaredConstructor().newInstance();
            Method method = type.getMethod(methodName);
            method.invoke(instance);
        } catch (InvocationTargetException exception) {
            Throwable cause = exception.getCause();
            if (cause instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(DISPLAY_NAME + " runtime entrypoint failed: "
                    + className + "#" + methodName, cause);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(DISPLAY_NAME + " runtime entrypoint not found: "
                    + className + "#" + methodName, exception);
        }
    }

    private static void addBundledJar(Path cacheDir) throws IOException {
        Path jarPath = extractRuntimeJar(selectedVariant.directory(), cacheDir);
        FabricLauncherBase.getLauncher().addToClassPath(jarPath);
    }

    /**
     * Copies the resource over any file already in the cache, so each configuration writes a fresh
     * copy.
     */
    private static Path extractRuntimeJar(String directory, Path cacheDir) throws IOException {
        String resourceName = resolveRuntimeResource(directory);
        Path output = cacheDir.resolve(RUNTIME_JAR_NAME);
        try (InputStream input = BetterSoundMixerRuntime.class.getClassLoader().getResourceAsStream(resourceName)) {
            if (input == null) {
                throw new IOException("Missing bundled runtime jar: " + resourceName);
            }
            Files.copy(input, output, StandardCopyOption.REPLACE_EXISTING);
        }
        return output;
    }

    /**
     * For directory "1_21" the stable name is
     * META-INF/bettersoundmixer/runtime/1_21/bettersoundmixer-runtime.jar. If that is missing, any
     * jar found in the listing is used.
     */
    private static String resolveRuntimeResource(String directory) throws IOException {
        String runtimeDirectory = RUNTIME_ROOT + "/" + directory;
        String stableResource = runtimeDirectory + "/" + RUNTIME_JAR_NAME;
        if (resourceExists(stableResource)) {
            return stableResource;
        }

        List<String> candidates = listRuntimeJarResources(runtimeDirectory);
        if (!candidates.isEmpty()) {
            return candidates.get(0);
        }

        throw new IOException("Missing bundled runtime jar under " + runtimeDirectory
                + " (expected " + stableResource + " or any *.jar).");
    }

    private static boolean resourceExists(String resourceName) throws IOException {
        try (InputStream input = BetterSoundMixerRuntime.class.getClassLoader().getResourceAsStream(resourceName)) {
            return input != null;
        }
    }

    /**
     * Locations can overlap, for example the code source and a getResources URL pointing into the
     * same jar, so duplicates are removed with distinct before sorting.
     */
    private static List<String> listRuntimeJarResources(String runtimeDirectory) throws IOException {
        List<String> candidates = new ArrayList<>();

        scanRuntimeLocation(BetterSoundMixerRuntime.class.getProtectionDomain().getCodeSource().getLocation(),
                runtimeDirectory, candidates);

        Enumeration<URL> resources = BetterSoundMixerRuntime.class.getClassLoader().getResources(runtimeDirectory);
        while (resources.hasMoreElements()) {
            scanRuntimeLocation(resources.nextElement(), runtimeDirectory, candidates);
        }

        // Jars with the stable name come first, the rest in natural order
        return candidates.stream()
                .distinct()
                .sorted(Comparator.<String, Boolean>comparing(name -> !name.endsWith("/" + RUNTIME_JAR_NAME))
                        .thenComparing(Comparator.naturalOrder()))
                .toList();
    }

    /**
     * A file URL is treated as a jar when it names a regular file and as a directory otherwise. A
     * jar URL is cut down to its outer jar file. Any other protocol adds nothing.
     */
    private static void scanRuntimeLocation(URL location, String runtimeDirectory, List<String> candidates)
            throws IOException {
        if (location == null) {
            return;
        }

        try {
            if ("file".equals(location.getProtocol())) {
                Path path = Path.of(location.toURI());
                if (Files.isRegularFile(path)) {
                    scanRuntimeJarFile(path, runtimeDirectory, candidates);
                    return;
                }

                scanRuntimeDirectory(resolveRuntimeDirectory(path, runtimeDirectory), runtimeDirectory, candidates);
                return;
            }

            if ("jar".equals(location.getProtocol())) {
                // For jar:file:/mods/x.jar!/META-INF/..., getFile returns
                // file:/mods/x.jar!/META-INF/..., and the part before "!/" gives file:/mods/x.jar.
                String spec = location.getFile();
                int separator = spec.indexOf("!/");
                if (separator >= 0) {
                    URL jarUrl = new URL(spec.substring(0, separator));
                    scanRuntimeJarFile(Path.of(jarUrl.toURI()), runtimeDirectory, candidates);
                }
            }
        } catch (URISyntaxException | IllegalArgumentException exception) {
            throw new IOException("Failed to inspect bundled runtime resources at " + location + ".", exception);
        }
    }

    /**
     * A getResources URL already points at the runtime directory, while the code source points at
     * the root. The suffix is appended only in the second case, so it is never doubled.
     */
    private static Path resolveRuntimeDirectory(Path path, String runtimeDirectory) {
        String normalizedPath = path.toAbsolutePath().normalize().toString().replace('\\', '/');
        if (normalizedPath.endsWith(runtimeDirectory)) {
            return path;
        }

        return path.resolve(runtimeDirectory);
    }

    /**
     * A missing directory adds nothing. Only the directory's direct regular files ending in .jar
     * are listed, each turned back into a resource name under runtimeDirectory.
     */
    private static void scanRuntimeDirectory(Path directory, String runtimeDirectory, List<String> candidates)
            throws IOException {
        if (!Files.isDirectory(directory)) {
            return;
        }

        try (Stream<Path> stream = Files.list(directory)) {
            stream.filter(Files::isRegularFile)
                    .map(path -> path.getFileName().toString())
                    .filter(name -> name.endsWith(".jar"))
                    .map(name -> runtimeDirectory + "/" + name)
                    .forEach(candidates::add);
        }
    }

    /**
     * Unlike the directory scan, this also picks up jars in deeper subfolders, because it only
     * checks the name prefix.
     */
    private static void scanRuntimeJarFile(Path jarPath, String runtimeDirectory, List<String> candidates)
            throws IOException {
        if (!Files.isRegularFile(jarPath)) {
            return;
        }

        String prefix = runtimeDirectory + "/";
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!entry.isDirectory() && name.startsWith(prefix) && name.endsWith(".jar")) {
                    candidates.add(name);
                }
            }
        }
    }

    /**
     * directory names the resource subfolder, and cacheKey names the cache subfolder under the
     * game directory.
     */
    private record RuntimeVariant(String directory, String cacheKey) {
        private static RuntimeVariant select(String minecraftVersion) {
            // Null is treated as empty, and the version is lowercased with a fixed locale so the
            // comparison does not depend on the system language.
            String normalized = minecraftVersion == null ? "" : minecraftVersion.toLowerCase(Locale.ROOT);
            // Matches "1.21" and "1.21.4", but not "1.210".
            if (normalized.equals("1.21") || normalized.startsWith("1.21.")) {
                return new RuntimeVariant("1_21", "mc-1_21");
            }
            // For example, 26.1.2 maps to the 26_1 runtime.
            if (normalized.startsWith("26.1")) {
                return new RuntimeVariant("26_1", "mc-26_1");
            }
            // Any other version, including an empty one, stops startup here.
            throw new IllegalStateException(MOD_ID + " supports Minecraft 1.21.x and 26.1.x, but found "
                    + minecraftVersion + ".");
        }
    }
}
