// Stand-in for Minecraft 1.21.11 (not the real game): en_us text of every assets/<namespace>/lang/en_us.json on the class path (Language).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> texts = new HashMap<>();

    /**
     * The game installs its language from resource packs. Here the first call reads every
     * assets/<namespace>/lang/en_us.json on the class path, from jars and from directories, and
     * the last file read wins a shared key.
     */
    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            instance.loadAll();
        }
        return instance;
    }

    public String method_48307(String key) {
        return texts.getOrDefault(key, key);
    }

    private void loadAll() {
        try {
            for (URL root : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
                if (root.openConnection() instanceof JarURLConnection connection) {
                    try (JarFile jar = new JarFile(Path.of(connection.getJarFileURL().toURI()).toFile())) {
                        for (var entry : Collections.list(jar.entries())) {
                            if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                read(new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8));
                            }
                        }
                    }
                } else {
                    try (Stream<Path> files = Files.list(Path.of(root.toURI()))) {
                        for (Path file : files.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            read(Files.newBufferedReader(file));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot read the language files", exception);
        }
    }

    private void read(Reader reader) throws IOException {
        try (reader) {
            texts.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        }
    }
}
