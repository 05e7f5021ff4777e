// Stand-in for Minecraft 1.20.1's ParticleRenderType: the render type the mod's particle names
// (stubs/: the host, not the real game).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107433_ = new ParticleRenderType() {};
}
