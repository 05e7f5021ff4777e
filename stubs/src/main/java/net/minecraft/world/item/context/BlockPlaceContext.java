// Stand-in for Minecraft 1.20.1's BlockPlaceContext (stubs/: the host, not the real game).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos pos;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.pos = pos;
    }

    /** The horizontal direction the placer looks in. */
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.facing; }

    public BlockPos m_8083_() { return pos; }

    public Level m_43725_() { return level; }

    public ItemStack m_43722_() { return stack; }
}
