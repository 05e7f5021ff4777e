// Stand-in for Minecraft 1.20.1's DustColorTransitionOptions (stubs/: the host, not the real game).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions implements ParticleOptions {
    private final Vector3f from;
    private final Vector3f to;
    private final float scale;

    public DustColorTransitionOptions(Vector3f from, Vector3f to, float scale) {
        this.from = from;
        this.to = to;
        // Scale is stored unclamped; the game clamps it from 0.01 to 4.
        this.scale = scale;
    }

    @Override
    public ParticleType<DustColorTransitionOptions> m_6012_() { return ParticleTypes.DUST_COLOR_TRANSITION; }

    public Vector3f getFromColor() { return from; }

    public Vector3f getToColor() { return to; }

    public float getScale() { return scale; }
}
