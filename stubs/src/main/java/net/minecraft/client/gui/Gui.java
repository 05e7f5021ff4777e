// Stand-in for Minecraft 1.20.1's Gui: the action-bar overlay message is kept
// (stubs/: the host, not the real game).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public Component overlayMessage;
    public boolean animateOverlayColor;

    /**
     * No display timer is set, unlike Minecraft.
     */
    public void m_93063_(Component message, boolean animateColor) {
        this.overlayMessage = message;
        this.animateOverlayColor = animateColor;
    }
}
