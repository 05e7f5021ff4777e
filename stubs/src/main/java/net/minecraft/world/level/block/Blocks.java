// Stand-in for Minecraft 1.20.1's Blocks: air and the two the mod's particles show
// (stubs/: the host, not the real game).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50005_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50451_ = new Block(BlockBehaviour.Properties.m_284310_());
}
