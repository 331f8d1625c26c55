// Stand-in for Minecraft 1.21.11 (not the real game): the client (Minecraft): options, sounds, the open screen and the tick.
package net.minecraft;

import java.io.File;

import net.fabricmc.loader.impl.game.minecraft.Hooks;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager;

    public class_310(File gameDirectory) {
        instance = this;
        this.field_1690 = new class_315(this, gameDirectory);
        this.soundManager = new class_1144(field_1690);
        Hooks.startClient(gameDirectory, this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void method_1574() {
        // The game's client tick: the stand-in world has nothing to update.
    }
}
