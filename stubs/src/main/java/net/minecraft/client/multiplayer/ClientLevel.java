// Stand-in for Minecraft 1.20.1's ClientLevel: a particle added is created by the provider
// registered for its type and kept alive, ticked and removed (stubs/: the host, not the real game).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> alive = new ArrayList<>();

    public ClientLevel(RandomSource random) { super(true, random); }

    @Override
    @SuppressWarnings("unchecked")
    public void m_7106_(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        super.m_7106_(options, x, y, z, vx, vy, vz);
        // No distance or particle-setting cull here, unlike Minecraft.
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        if (provider == null) return;
        Particle particle = provider.m_6966_(options, this, x, y, z, vx, vy, vz);
        if (particle != null) alive.add(particle);
    }

    /** Host: ticks the live particles and drops the removed ones. */
    public void tickParticles() {
        List.copyOf(alive).forEach(Particle::m_5989_);
        alive.removeIf(p -> !p.isAlive());
    }
}
