/*
 * Stores a placed carcass's nine drop slots and lets hunter's knives cut items out of them, with a
 * per-block cooldown between cuts. The static helpers read and write the same slots and cooldown
 * tick inside an item's block-entity data. This lets populateFromItem restore a placed carcass
 * from its item, and lets ButchersBlockEntity keep a carried carcass in sync. processKnife takes
 * items from the front through extractNextItem, and then sets the cooldown from the knife, player
 * and whether the cut happens on a butcher's block.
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

public class CarcassBlockEntity extends BlockEntity implements Clearable {
    private static final String ITEMS_TAG = "Items";
    private static final String LAST_USE_TAG = "LastUse";
    private static final String COOLDOWN_UNTIL_TAG = "CooldownUntil";

    /**
     * Final, so loading and populateFromItem fill these slots in place rather than replacing the
     * list.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);
    /**
     * The game tick before which a further cut is refused. Zero allows a cut at once.
     */
    private long cooldownUntilTick = 0L;

    public CarcassBlockEntity(BlockPos pos, BlockState state) {
        super(CarcassBlockEntities.CARCASS.get(), pos, state);
    }

    public NonNullList<ItemStack> getItems() {
        return this.items;
    }

    public boolean isEmpty() {
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_())
                return false;
        }
        return true;
    }

    /**
     * Takes one item from the first non-empty slot and marks the block changed; it returns empty
     * when every slot is empty.
     */
    public ItemStack extractNextItem() {
        for (int i = 0; i < this.items.size(); i++) {
            ItemStack stack = this.items.get(i);
            if (!stack.m_41619_()) {
                ItemStack out = stack.m_41620_(1);

                // If the stack is now empty, replace the slot with EMPTY
                if (stack.m_41619_()) {
                    this.items.set(i, ItemStack.f_41583_);
                }

                m_6596_();
                return out;
            }
        }
        return ItemStack.f_41583_;
    }

    public ItemStack getLastDropPreview() {
        // Go backwards to find the LAST non-empty item
        for (int i = this.items.size() - 1; i >= 0; i--) {
            ItemStack stack = this.items.get(i);
            if (!stack.m_41619_())
                return stack.m_255036_(1);
        }
        return ItemStack.f_41583_;
    }

    public int getRemainingDropCount() {
        int count = 0;
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_())
                count += stack.m_41613_();
        }
        return count;
    }

    public boolean isKnife(ItemStack stack) {
        return KnifeStats.isHuntersKnife(stack);
    }

    public long getCooldownUntilTick() {
        return this.cooldownUntilTick;
    }

    public List<ItemStack> processKnife(ItemStack knife, Player player, boolean onButcher) {
        List<ItemStack> drops = new ArrayList<>();
        if (this.f_58857_ == null || isEmpty()) {
            System.out.println("[CarcassBlockEntity.processKnife] Level is null or carcass is empty");
            return drops;
        }
        int cooldown = KnifeStats.getCooldownTicks(knife, player, onButcher);
        long now = this.f_58857_.m_46467_();
        // A cooldown of zero or less never blocks. For example, if the last cut at tick 100 set
        // cooldownUntilTick to 120, a cut at tick 110 is refused with 10 ticks remaining, while
        // one at 120 goes through.
        if (cooldown > 0 && now < this.cooldownUntilTick) {
            System.out.println("[CarcassBlockEntity.processKnife] Still in cooldown: " + (this.cooldownUntilTick - now)
                    + " ticks remaining");
            return drops;
        }
        // The total is one guaranteed item plus the rolled extra slices, stopping early if the
        // carcass runs out or the knife breaks.
        int extraSlices = KnifeStats.rollExtraSlices(knife, player, this.f_58857_.m_213780_());
        int totalSlices = 1 + extraSlices;
        System.out.println("[CarcassBlockEntity.processKnife] ExtraSlices: " + extraSlices + ", Total slices: "
                + totalSlices);
        for (int i = 0; i < totalSlices; i++) {
            ItemStack drop = extractNextItem();
            if (drop.m_41619_()) {
                System.out.println("[CarcassBlockEntity.processKnife] Carcass empty at slice " + (i + 1));
                break;
            }
            drops.add(drop);
            System.out.println("[CarcassBlockEntity.processKnife] Slice " + (i + 1) + ": dropped " + drop);
            KnifeStats.damageKnife(knife, player);
            KnifeStats.applyExhaustion(player);
            if (knife.m_41619_()) {
                System.out.println("[CarcassBlockEntity.processKnife] Knife broke at slice " + (i + 1));
                break;
            }
        }
        System.out.println("[CarcassBlockEntity.processKnife] Total drops: " + drops.size());
        // The cooldown is set even when no item dropped. The clamp keeps a negative configured
        // cooldown from moving the deadline before now.
        this.cooldownUntilTick = now + Math.max(0, cooldown);
        m_6596_();
        return drops;
    }

    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18976_(tag, this.items, true);
        // Both keys get the same deadline tick. Loading prefers CooldownUntil and falls back to
        // LastUse when only that one is present.
        tag.m_128356_(LAST_USE_TAG, this.cooldownUntilTick);
        tag.m_128356_(COOLDOWN_UNTIL_TAG, this.cooldownUntilTick);
    }

    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.items);
        if (tag.m_128441_(COOLDOWN_UNTIL_TAG)) {
            this.cooldownUntilTick = tag.m_128454_(COOLDOWN_UNTIL_TAG);
        } else if (tag.m_128441_(LAST_USE_TAG)) {
            this.cooldownUntilTick = tag.m_128454_(LAST_USE_TAG);
        }
    }

    public void m_6211_() {
        // Empties the slots only; the cooldown tick stays as it was.
        this.items.clear();
    }

    /**
     * Always returns nine slots. A stack with no block-entity data, or no Items entry in it, gives
     * all empty slots.
     */
    public static NonNullList<ItemStack> readItemsFromStack(ItemStack stack) {
        NonNullList<ItemStack> list = NonNullList.m_122780_(9, ItemStack.f_41583_);
        CompoundTag blockEntityTag = stack.m_41737_("BlockEntityTag");
        if (blockEntityTag != null && blockEntityTag.m_128441_(ITEMS_TAG))
            ContainerHelper.m_18980_(blockEntityTag, list);
        return list;
    }

    public static long readLastUseFromStack(ItemStack stack) {
        CompoundTag blockEntityTag = stack.m_41737_("BlockEntityTag");
        if (blockEntityTag != null && blockEntityTag.m_128441_(LAST_USE_TAG))
            return blockEntityTag.m_128454_(LAST_USE_TAG);
        return 0L;
    }

    public static void writeItemsToStack(ItemStack stack, NonNullList<ItemStack> items) {
        // Creates the block-entity data on the stack if it is missing, so the write always lands.
        CompoundTag blockEntityTag = stack.m_41698_("BlockEntityTag");
        ContainerHelper.m_18976_(blockEntityTag, items, true);
    }

    public static void writeLastUseToStack(ItemStack stack, long lastUseTick) {
        CompoundTag blockEntityTag = stack.m_41698_("BlockEntityTag");
        blockEntityTag.m_128356_(LAST_USE_TAG, lastUseTick);
    }

    /**
     * Copies the item's slots one by one into the final list, then takes the item's LastUse value
     * as the cooldown deadline (0 when absent).
     */
    public void populateFromItem(ItemStack stack) {
        NonNullList<ItemStack> loaded = readItemsFromStack(stack);
        for (int i = 0; i < this.items.size(); i++)
            this.items.set(i, loaded.get(i));
        this.cooldownUntilTick = readLastUseFromStack(stack);
        m_6596_();
    }
}
