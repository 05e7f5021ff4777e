// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider and its Context
// (stubs/: the host, not the real game).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {}
}
