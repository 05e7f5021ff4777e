// Stand-in for Farmer's Delight's cutting board block: a use puts the held item on an empty board (stubs/: not the real mod).
package vectorwing.farmersdelight.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;

/**
 * Puts one held item on an empty board through the block entity's handler and shrinks the held
 * stack outside creative building; an empty hand just passes here, whereas Farmer's Delight takes
 * the item back.
 */
public class CuttingBoardBlock extends BaseEntityBlock {
    public final BlockEntityType<CuttingBoardBlockEntity> type;

    public CuttingBoardBlock() {
        super(Properties.m_284310_());
        type = BlockEntityType.Builder.<CuttingBoardBlockEntity>m_155273_(CuttingBoardBlockEntity::new, this).m_58966_(null);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return type.m_155264_(pos, state); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!(level.m_7702_(pos) instanceof CuttingBoardBlockEntity board) || held.m_41619_()) return InteractionResult.PASS;
        if (board.handler.insertItem(0, held, false).m_41613_() == held.m_41613_()) return InteractionResult.PASS;
        if (!player.m_150110_().f_35937_) held.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
