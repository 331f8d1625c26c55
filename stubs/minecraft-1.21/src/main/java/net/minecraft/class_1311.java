// Stand-in for Minecraft 1.21.11 (not the real game): the spawn category of a mob (MobCategory).
package net.minecraft;

public enum class_1311 {
    field_6302(false),
    field_6294(true),
    field_17715(true);

    private final boolean friendly;

    class_1311(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean method_6136() {
        return friendly;
    }
}
