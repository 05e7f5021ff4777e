// Stand-in for Minecraft 1.20.1's BlockHitResult (stubs/: the host, not the real game).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The host passes one to a block's use; the mod reads nothing from it. */
public class BlockHitResult {
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {}
}
