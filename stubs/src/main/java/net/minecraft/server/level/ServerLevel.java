// Stand-in for Minecraft 1.20.1's ServerLevel: sendParticles reaches the client level of the
// one-player game (stubs/: the host, not the real game).
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** The client level that sent particles reach, if a client is connected. */
    public Level client;

    public ServerLevel(RandomSource random) { super(false, random); }

    /**
     * With a count of 0 the offsets, times the speed, are the one particle's speeds; otherwise
     * count particles spread by the offsets. Returns how many clients it was sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new ParticleSpawn(options, x, y, z, count, dx, dy, dz, speed));
        // Gives 1 for any set client, at any distance; the game counts players in range.
        if (client == null) return 0;
        if (count == 0) {
            client.m_7106_(options, x, y, z, dx * speed, dy * speed, dz * speed);
        } else {
            for (int i = 0; i < count; i++) {
                RandomSource r = m_213780_();
                client.m_7106_(options, x + r.nextGaussian() * dx, y + r.nextGaussian() * dy, z + r.nextGaussian() * dz,
                        r.nextGaussian() * speed, r.nextGaussian() * speed, r.nextGaussian() * speed);
            }
        }
        return 1;
    }
}
