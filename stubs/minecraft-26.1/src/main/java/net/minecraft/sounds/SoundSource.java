// Stand-in for Minecraft 26.1 (not the real game): the eleven sound sources, each with its options name.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER("master"),
    MUSIC("music"),
    RECORDS("record"),
    WEATHER("weather"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient"),
    VOICE("voice"),
    UI("ui");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static SoundSource byName(String name) {
        for (SoundSource source : values()) {
            if (source.name.equals(name)) {
                return source;
            }
        }
        return null;
    }
}
