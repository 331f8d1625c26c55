// Stand-in for Minecraft 26.1 (not the real game): en_us text of every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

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

public final class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.loadAll();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    /**
     * Only en_us text is loaded, once, from assets folders and jars on the class path. Minecraft
     * instead reads the selected language from the loaded resource packs and reloads it when the
     * language or packs change.
     */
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
