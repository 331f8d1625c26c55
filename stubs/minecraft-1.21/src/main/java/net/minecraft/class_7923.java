// Stand-in for Minecraft 1.21.11 (not the real game): the built-in registries with a handful of vanilla entries (BuiltInRegistries).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        // Only these few entities and sounds are registered, while the game registers every
        // vanilla entry.
        entity("zombie", class_1311.field_6302);
        entity("cow", class_1311.field_6294);
        entity("goat", class_1311.field_6294);
        entity("armor_stand", class_1311.field_17715);
        entity("player", class_1311.field_17715);
        entity("lightning_bolt", class_1311.field_17715);
        for (String path : new String[] { "music.game", "music_disc.cat", "ambient.cave", "weather.rain",
                "entity.lightning_bolt.thunder", "block.stone.break", "block.stone.step", "entity.player.hurt",
                "entity.zombie.ambient", "entity.cow.ambient", "entity.goat.ambient", "ui.button.click" }) {
            field_41172.register(class_2960.withDefaultNamespace(path), new class_3414(class_2960.withDefaultNamespace(path)));
        }
    }

    private class_7923() {
    }

    private static void entity(String path, class_1311 category) {
        field_41177.register(class_2960.withDefaultNamespace(path), new class_1299<>(category, "entity.minecraft." + path));
    }
}
