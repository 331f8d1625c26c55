// Stand-in for Minecraft 1.21.11 (not the real game): an entity in the world, known by its type (Entity).
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }
}
