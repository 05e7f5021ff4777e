// Stand-in for Minecraft 1.20.1's RandomSource, seedable (stubs/: the host, not the real game).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    double nextGaussian();

    static RandomSource create(long seed) { return new Seeded(new Random(seed)); }

    record Seeded(Random random) implements RandomSource {
        public double m_188500_() { return random.nextDouble(); }

        public float m_188501_() { return random.nextFloat(); }

        public int m_188503_(int bound) { return random.nextInt(bound); }

        public double nextGaussian() { return random.nextGaussian(); }
    }
}
