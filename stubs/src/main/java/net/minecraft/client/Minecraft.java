// Stand-in for Minecraft 1.20.1's Minecraft client: the one instance with its level, local player,
// gui, font, item renderer and render buffers (stubs/: the host, not the real game).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Gui f_91065_ = new Gui();
    public final Font f_91062_ = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** Host: the client of the run, in its level with its player. */
    public Minecraft(ClientLevel level, LocalPlayer player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
