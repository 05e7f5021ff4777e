/*
 * Holds a carcass item on a butcher's block and hands out its stored drops one knife cut at a
 * time. setCarcass loads the carcass's nine packed drop slots from its item data into contents,
 * and processKnife then pulls items from the front of those slots through extractNext. After each
 * pull, the remaining slots are written back into the carcass stack's data, so the held carcass
 * always carries exactly what is left. The carcass is cleared once no drops remain. The carcass
 * and slots are saved with the block and also sent to the client for rendering.
 */
package com.ralrifen.carcass.block.entity;

import com.ralrifen.carcass.registry.CarcassBlockEntities;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Clearable;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class ButchersBlockEntity extends BlockEntity implements Clearable {
    /**
     * Empty means no carcass is on the block; processKnife does nothing while this holds.
     */
    private ItemStack carcass = ItemStack.f_41583_;
    /**
     * Always nine slots, matching the layout used by CarcassBlockEntity.readItemsFromStack.
     */
    private NonNullList<ItemStack> contents = NonNullList.m_122780_(9, ItemStack.f_41583_);

    public ButchersBlockEntity(BlockPos pos, BlockState state) {
        super(CarcassBlockEntities.BUTCHERS_BLOCK.get(), pos, state);
    }

    public ItemStack getCarcass() {
        return this.carcass;
    }

    /**
     * Returns a one-item copy of the first non-empty slot, which is the item the next cut will
     * drop. The slots themselves are left unchanged.
     */
    public ItemStack getPreviewDrop() {
        for (ItemStack stack : this.contents) {
            if (!stack.m_41619_())
                return stack.m_255036_(1);
        }
        return ItemStack.f_41583_;
    }

    /**
     * Scans from the back, so this gives a one-item copy of the drop that will come out last. For
     * example, with slots [beef x2, leather x1, empty...], it returns one leather, while
     * getPreviewDrop returns one beef.
     */
    public ItemStack getLastDropPreview() {
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            ItemStack stack = this.contents.get(i);
            if (!stack.m_41619_())
                return stack.m_255036_(1);
        }
        return ItemStack.f_41583_;
    }

    /**
     * Sums the stack sizes, not the slot count: [beef x2, leather x1] gives 3.
     */
    public int getRemainingDropCount() {
        int count = 0;
        for (ItemStack stack : this.contents) {
            if (!stack.m_41619_())
                count += stack.m_41613_();
        }
        return count;
    }

    public void setCarcass(ItemStack stack) {
        // The stored carcass is a copy, but the slots are read from the passed stack's data, so
        // the two start out matching.
        this.carcass = stack.m_41777_();
        this.contents = CarcassBlockEntity.readItemsFromStack(stack);
        m_6596_();
    }

    public boolean isKnife(ItemStack stack) {
        return KnifeStats.isHuntersKnife(stack);
    }

    public List<ItemStack> processKnife(ItemStack knife, Player player) {
        List<ItemStack> drops = new ArrayList<>();
        // A null level means the block is not placed in a world yet, and the random source for
        // extra slices is needed below.
        if (this.carcass.m_41619_() || this.f_58857_ == null)
            return drops;
        // A carcass with no drops left is removed without a cut being spent.
        if (isContentsEmpty()) {
            this.carcass = ItemStack.f_41583_;
            m_6596_();
            return drops;
        }
        // Each cut yields one item plus a rolled bonus. For example, with 2 extra slices and only
        // 2 items left, the first pass takes one item and the second takes the last; the contents
        // check then breaks the loop and the carcass is cleared, giving 2 drops.
        int extraSlices = KnifeStats.rollExtraSlices(knife, player, this.f_58857_.m_213780_());
        int totalSlices = 1 + extraSlices;
        for (int i = 0; i < totalSlices; i++) {
            ItemStack drop = extractNext();
            if (drop.m_41619_())
                break;
            drops.add(drop);
            // The knife is damaged and the player tired once per item actually dropped, not once
            // per rolled slice.
            KnifeStats.damageKnife(knife, player);
            KnifeStats.applyExhaustion(player);
            // A knife that breaks mid-cut stops the remaining slices.
            if (knife.m_41619_() || isContentsEmpty())
                break;
        }
        if (isContentsEmpty())
            this.carcass = ItemStack.f_41583_;
        m_6596_();
        return drops;
    }

    private ItemStack extractNext() {
        for (int i = 0; i < this.contents.size(); i++) {
            ItemStack stack = this.contents.get(i);
            if (!stack.m_41619_()) {
                // The split shrinks the slot's stack in place and returns one item.
                ItemStack out = stack.m_41620_(1);
                if (stack.m_41619_())
                    this.contents.set(i, ItemStack.f_41583_);
                // Keeps the carcass stack's stored items in step with the slots after every pull.
                CarcassBlockEntity.writeItemsToStack(this.carcass, this.contents);
                return out;
            }
        }
        return ItemStack.f_41583_;
    }

    private boolean isContentsEmpty() {
        for (ItemStack stack : this.contents) {
            if (!stack.m_41619_())
                return false;
        }
        return true;
    }

    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Carcass", this.carcass.m_41739_(new CompoundTag()));
        ContainerHelper.m_18976_(tag, this.contents, true);
    }

    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        this.carcass = ItemStack.m_41712_(tag.m_128469_("Carcass"));
        this.contents = NonNullList.m_122780_(9, ItemStack.f_41583_);
        // The slots are rebuilt before loading, so any slot absent from the tag ends up empty
        // rather than keeping its old item.
        ContainerHelper.m_18980_(tag, this.contents);
    }

    /** The client is sent the saved data, so its renderer has the carcass to draw. */
    public @NotNull CompoundTag m_5995_() {
        return m_187482_();
    }

    /**
     * Empties both the carcass and every slot, but does not mark the block as changed.
     */
    public void m_6211_() {
        this.carcass = ItemStack.f_41583_;
        this.contents.replaceAll(item -> ItemStack.f_41583_);
    }
}
