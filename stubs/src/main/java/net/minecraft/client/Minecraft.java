// Stand-in for the game client: the player, the options, the font and the window, made by the stand-in game's start.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    /** Null while the player is out of a world. */
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }
}
