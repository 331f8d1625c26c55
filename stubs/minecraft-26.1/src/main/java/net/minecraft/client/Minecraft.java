// Stand-in for Minecraft 26.1 (not the real game): the client: options, sounds, the open screen and the tick.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.loader.impl.game.minecraft.Hooks;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;
    public Screen screen;
    public final Options options;
    public final Font font = new Font();
    private final SoundManager soundManager;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.options = new Options(this, gameDirectory);
        this.soundManager = new SoundManager(options);
        Hooks.startClient(gameDirectory, this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void tick() {
        // The game's client tick: the stand-in world has nothing to update.
    }
}
