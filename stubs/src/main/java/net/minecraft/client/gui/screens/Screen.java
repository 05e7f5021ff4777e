// Stand-in for Minecraft 1.20.1's Screen: a titled screen, and the Shift key state, set by the
// host (stubs/: the host, not the real game).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private static boolean shiftDown;
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    public static boolean m_96638_() { return shiftDown; }

    /** Host: presses or releases Shift. */
    public static void setShiftDown(boolean down) { shiftDown = down; }
}
