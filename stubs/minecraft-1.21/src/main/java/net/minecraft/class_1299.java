// Stand-in for Minecraft 1.21.11 (not the real game): an entity type with its category and name key (EntityType).
package net.minecraft;

public final class class_1299<T extends class_1297> {
    private final class_1311 category;
    private final String descriptionId;

    public class_1299(class_1311 category, String descriptionId) {
        this.category = category;
        this.descriptionId = descriptionId;
    }

    public class_1311 method_5891() {
        return category;
    }

    public String method_5882() {
        return descriptionId;
    }
}
