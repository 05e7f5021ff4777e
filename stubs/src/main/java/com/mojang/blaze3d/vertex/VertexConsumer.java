// Stand-in for Mojang's VertexConsumer (Minecraft 1.20.1): the buffer a particle is handed; the
// mod's particle draws through the font instead (stubs/: the host, not the real game).
package com.mojang.blaze3d.vertex;

/**
 * Declares nothing, unlike Minecraft's, which has the vertex methods.
 */
public interface VertexConsumer {}
