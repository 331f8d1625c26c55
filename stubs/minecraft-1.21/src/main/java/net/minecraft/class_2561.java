// Stand-in for Minecraft 1.21.11 (not the real game): literal or translated text (Component).
package net.minecraft;

public final class class_2561 {
    private final String text;
    private final boolean translate;

    private class_2561(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    /**
     * Unlike the game's translatable text, this stub takes no format arguments and no style.
     */
    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public String getString() {
        return translate ? class_2477.method_10517().method_48307(text) : text;
    }
}
