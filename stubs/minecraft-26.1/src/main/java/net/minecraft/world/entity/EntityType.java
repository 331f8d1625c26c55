// Stand-in for Minecraft 26.1 (not the real game): an entity type with its category and name key.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    private final MobCategory category;
    private final String descriptionId;

    public EntityType(MobCategory category, String descriptionId) {
        this.category = category;
        this.descriptionId = descriptionId;
    }

    public MobCategory getCategory() {
        return category;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
