// Stand-in for Minecraft 1.21.11 (not the real game): a namespaced id with the game's character rules (Identifier).
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_43902(namespace, path);
        if (id == null) {
            // Bad characters throw IllegalArgumentException in this stub, while the game throws
            // its own id exception, which extends RuntimeException but not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        }
        return id;
    }

    public static class_2960 withDefaultNamespace(String path) {
        return method_60655("minecraft", path);
    }

    public static class_2960 method_43902(String namespace, String path) {
        return valid(namespace, "_.-") && valid(path, "_.-/") ? new class_2960(namespace, path) : null;
    }

    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? method_43902("minecraft", text) : method_43902(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    private static boolean valid(String text, String extra) {
        return text != null && text.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || extra.indexOf(c) >= 0);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
