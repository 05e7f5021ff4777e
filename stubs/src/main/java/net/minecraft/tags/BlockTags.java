// Stand-in for Minecraft 1.20.1's BlockTags, the one tag the mod names (stubs/: the host).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_144286_ = new TagKey<>(new ResourceLocation("minecraft", "f_144286_"));
}
