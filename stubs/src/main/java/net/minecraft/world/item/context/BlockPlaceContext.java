// Stand-in for Minecraft 1.20.1's BlockPlaceContext (stubs/: the host, not the real game).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos) {
        this.player = player;
    }

    /** The horizontal direction the placer looks in. */
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.facing; }
}
