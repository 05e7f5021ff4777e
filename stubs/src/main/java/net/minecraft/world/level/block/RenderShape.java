// Stand-in for Minecraft 1.20.1's RenderShape (stubs/: the host, not the real game).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
