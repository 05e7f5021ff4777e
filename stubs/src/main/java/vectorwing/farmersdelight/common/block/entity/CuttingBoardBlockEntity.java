// Stand-in for Farmer's Delight's CuttingBoardBlockEntity: one item, as a one-slot item handler capability (stubs/: not the real mod).
package vectorwing.farmersdelight.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import vectorwing.farmersdelight.common.block.CuttingBoardBlock;

public class CuttingBoardBlockEntity extends BlockEntity {
    /**
     * No NBT save or load here, so the item is lost when the chunk reloads, unlike the mod's
     * board.
     */
    private ItemStack stored = ItemStack.f_41583_;

    public final IItemHandler handler = new IItemHandler() {
        @Override
        public int getSlots() { return 1; }

        @Override
        public ItemStack getStackInSlot(int slot) { return stored; }

        /** The board holds one item: an empty board takes one, the rest is given back. */
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_() || !stored.m_41619_()) return stack;
            if (!simulate) {
                stored = stack.m_255036_(1);
                m_6596_();
            }
            return stack.m_41613_() == 1 ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - 1);
        }

        /** Any positive amount takes the one item off the board. */
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount <= 0 || stored.m_41619_()) return ItemStack.f_41583_;
            if (simulate) return stored.m_41777_();
            ItemStack out = stored;
            stored = ItemStack.f_41583_;
            m_6596_();
            return out;
        }
    };

    public CuttingBoardBlockEntity(BlockPos pos, BlockState state) {
        super(((CuttingBoardBlock) state.m_60734_()).type, pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> (T) handler) : super.getCapability(cap, side);
    }
}
