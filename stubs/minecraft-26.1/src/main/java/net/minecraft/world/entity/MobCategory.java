// Stand-in for Minecraft 26.1 (not the real game): the spawn category of a mob.
package net.minecraft.world.entity;

/**
 * Vanilla has more categories.
 */
public enum MobCategory {
    MONSTER(false),
    CREATURE(true),
    MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean isFriendly() {
        return friendly;
    }
}
