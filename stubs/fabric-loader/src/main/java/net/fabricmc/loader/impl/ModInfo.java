// Stand-in for Fabric Loader (not the real program): an installed mod, read from its fabric.mod.json.
package net.fabricmc.loader.impl;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public record ModInfo(String id, String version, Map<String, List<String>> entrypoints, List<String> mixins)
        implements ModContainer, ModMetadata, Version {
    public static ModInfo read(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            json.getAsJsonObject("entrypoints").entrySet()
                    .forEach(e -> entrypoints.put(e.getKey(), strings(e.getValue())));
        }
        String version = json.has("version") ? json.get("version").getAsString() : "0.0.0";
        return new ModInfo(json.get("id").getAsString(), version, entrypoints, strings(json.get("mixins")));
    }

    private static List<String> strings(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element != null) {
            // Entries must be plain strings here, unlike Fabric Loader, which also accepts objects
            // such as an entrypoint with adapter and value or a mixin config with environment.
            element.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    @Override
    public ModMetadata getMetadata() {
        return this;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Version getVersion() {
        return this;
    }

    @Override
    public String getFriendlyString() {
        return version;
    }
}
