// Stand-in for Minecraft 1.20.1's ParticleTypes: the ones the mod spawns, named by their field
// names (stubs/: the host, not the real game).
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false);
    /** Block particles. */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false);
    public static final ParticleType<DustColorTransitionOptions> DUST_COLOR_TRANSITION = new ParticleType<>(false);
}
