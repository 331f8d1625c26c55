// Stand-in for Minecraft 1.21.11 (not the real game): the eleven sound sources, each with its options name (SoundSource).
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15253("music"),
    field_15247("record"),
    field_15252("weather"),
    field_15245("block"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("player"),
    field_15256("ambient"),
    field_15246("voice"),
    field_61058("ui");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }

    public static class_3419 byName(String name) {
        for (class_3419 source : values()) {
            if (source.name.equals(name)) {
                return source;
            }
        }
        return null;
    }
}
