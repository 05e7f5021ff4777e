// Stand-in for Minecraft 1.20.1's Font: string width from glyph advances, and the strings drawn,
// with colour and pose, kept in a list (stubs/: the host, not the real game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL }

    public record Drawn(String text, float x, float y, int color, boolean shadow, Matrix4f pose, DisplayMode mode, int background, int light) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /** Glyph advance: 4 for a space, 2 for the narrow marks, 6 for the rest. */
    public int m_92895_(String text) {
        int width = 0;
        for (char c : text.toCharArray()) width += c == ' ' ? 4 : "!,.:;'|il".indexOf(c) >= 0 ? 2 : 6;
        return width;
    }

    /** Draws the string with the pose as it is now, an alpha under 4 as opaque; returns the x after it. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        drawn.add(new Drawn(text, x, y, color, shadow, new Matrix4f(pose), mode, background, light));
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }
}
