// Stand-in for Minecraft 1.20.1's Mth (stubs/: the host, not the real game).
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact sine; the game's Mth reads a table, so results differ slightly.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }

    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
