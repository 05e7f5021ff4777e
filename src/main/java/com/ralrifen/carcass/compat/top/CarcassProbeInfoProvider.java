/*
 * Adds carcass details to The One Probe's readout, doing lookup and display in a single pass
 * inside addProbeInfo. Sources are tried in the same order as the Jade plugin's lookup: a carcass
 * at or above the position, then a butcher's block, then a cutting board holding a carcass item.
 * The result is printed as a last-loot row with the item's icon, a remaining count, and either a
 * cooldown line or a ready line. Nothing is shown when no source yields data, and there are no
 * config toggles and no missing-carcass line.
 */
package com.ralrifen.carcass.compat.top;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.registry.CarcassBlocks;

import java.util.Locale;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class CarcassProbeInfoProvider implements IProbeInfoProvider {
    /**
     * Uses the same id string as the Jade plugin's UID.
     */
    public static final ResourceLocation ID = new ResourceLocation("carcass", "carcass_info");
    private static final String CUTTING_BOARD_BE = "vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity";

    /**
     * Casts the untyped argument to ITheOneProbe, so any other object throws ClassCastException.
     * It registers one new provider instance, and the Void return type forces a null result.
     */
    public static Void register(Object probe) {
        var top = (ITheOneProbe) probe;
        top.registerProvider(new CarcassProbeInfoProvider());
        return null;
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public void addProbeInfo(ProbeMode probeMode, IProbeInfo probeInfo, Player player, Level level, BlockState blockState, IProbeHitData data) {
        BlockPos pos = data.getPos();
        // Fetched directly at the hit position; it may be null, which the cutting board check
        // guards against.
        BlockEntity blockEntity = level.m_7702_(pos);
        CarcassData info = resolveCarcassData(level, pos, blockEntity);
        if (info == null) {
            return;
        }

        // An empty preview skips the whole row, icon included.
        if (!info.lastDrop.m_41619_()) {
            probeInfo.horizontal()
                .item(info.lastDrop)
                .text(Component.m_237110_("tooltip.carcass.carcass.last", info.lastDrop.m_41786_()));
        }

        // Once data exists, the remaining line and one of the cooldown or ready lines are always
        // added, even when the count is 0.
        probeInfo.text(Component.m_237110_("tooltip.carcass.carcass.remaining", info.remainingCount));
        if (info.cooldownTicks > 0) {
            probeInfo.text(Component.m_237110_("tooltip.carcass.carcass.cooldown", formatSeconds(info.cooldownTicks)));
        } else {
            probeInfo.text(Component.m_237115_("tooltip.carcass.carcass.ready"));
        }
    }

    /**
     * First match wins: a carcass entity, then a butcher's block, then a cutting board. A carcass
     * that reports empty falls through to the later checks.
     */
    private static CarcassData resolveCarcassData(Level level, BlockPos pos, BlockEntity blockEntity) {
        CarcassBlockEntity carcass = resolveCarcass(level, pos, blockEntity);
        if (carcass != null && !carcass.isEmpty()) {
            long now = level.m_46467_();
            // For example, a cooldown until tick 400 checked at tick 360 leaves 40 ticks, which
            // shows as "2.0". Past the deadline, the value clamps to 0 and the ready line is
            // shown.
            long remainingTicks = Math.max(0L, carcass.getCooldownUntilTick() - now);
            return new CarcassData(carcass.getLastDropPreview(), carcass.getRemainingDropCount(), remainingTicks);
        }

        if (blockEntity instanceof ButchersBlockEntity butcher) {
            ItemStack lastDrop = butcher.getLastDropPreview();
            int remainingCount = butcher.getRemainingDropCount();
            // The butcher's block has no cooldown here, so 0 is passed and the ready line is
            // shown.
            if (!lastDrop.m_41619_() || remainingCount > 0) {
                return new CarcassData(lastDrop, remainingCount, 0L);
            }
        }

        CarcassData cuttingBoardData = resolveCuttingBoardData(level, blockEntity);
        if (cuttingBoardData != null) {
            return cuttingBoardData;
        }

        return null;
    }

    // The carcass may hang from the block above the one being looked at.
    private static CarcassBlockEntity resolveCarcass(Level level, BlockPos pos, BlockEntity blockEntity) {
        if (blockEntity instanceof CarcassBlockEntity carcass) {
            return carcass;
        }
        // Only one block up is checked, so a carcass two blocks higher is not found.
        BlockEntity above = level.m_7702_(pos.m_7494_());
        if (above instanceof CarcassBlockEntity carcassAbove) {
            return carcassAbove;
        }
        return null;
    }

    private static CarcassData resolveCuttingBoardData(Level level, BlockEntity blockEntity) {
        // The null check runs first because the block entity comes straight from the level lookup.
        if (blockEntity == null || !isCuttingBoard(blockEntity)) {
            return null;
        }

        ItemStack carcassStack = getCarcassFromBoard(blockEntity);
        if (carcassStack.m_41619_()) {
            return null;
        }

        NonNullList<ItemStack> items = CarcassBlockEntity.readItemsFromStack(carcassStack);
        ItemStack lastDrop = getLastDropPreview(items);
        int remainingCount = getRemainingCount(items);
        // An item with no stored contents produces no readout at all.
        if (lastDrop.m_41619_() && remainingCount <= 0) {
            return null;
        }

        long cooldownUntil = CarcassBlockEntity.readLastUseFromStack(carcassStack);
        // The value read from the item is treated as the end tick and clamped at zero.
        long remainingTicks = Math.max(0L, cooldownUntil - level.m_46467_());
        return new CarcassData(lastDrop, remainingCount, remainingTicks);
    }

    private static ItemStack getCarcassFromBoard(BlockEntity blockEntity) {
        // The holder array lets the lambda return a value; the default empty stack covers a
        // missing handler or a slot 0 that holds something else.
        ItemStack[] result = new ItemStack[] { ItemStack.f_41583_ };
        LazyOptional<IItemHandler> handlerOpt = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER);
        handlerOpt.ifPresent(itemHandler -> {
            if (itemHandler.getSlots() < 1) {
                return;
            }
            ItemStack stored = itemHandler.getStackInSlot(0);
            // Matches only a block item whose block is the registered carcass block.
            if (stored.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() == CarcassBlocks.CARCASS.get()) {
                result[0] = stored;
            }
        });
        return result[0];
    }

    private static ItemStack getLastDropPreview(NonNullList<ItemStack> items) {
        // Scanning backwards makes the highest-index filled slot the preview.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                return stack.m_255036_(1);
            }
        }
        return ItemStack.f_41583_;
    }

    private static int getRemainingCount(NonNullList<ItemStack> items) {
        // The total is a plain sum of stack counts; empty slots add nothing.
        int count = 0;
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    // Matched by class name so there is no hard dependency on the cutting board's mod.
    private static boolean isCuttingBoard(BlockEntity blockEntity) {
        // Only the exact class name matches.
        return CUTTING_BOARD_BE.equals(blockEntity.getClass().getName());
    }

    private static String formatSeconds(long ticks) {
        // Ticks divided by 20, printed with one decimal and a point separator whatever the system
        // locale.
        return String.format(Locale.US, "%.1f", ticks / 20.0);
    }

    /**
     * Holds the resolved values for addProbeInfo; cooldownTicks is relative, not an absolute tick.
     */
    private record CarcassData(ItemStack lastDrop, int remainingCount, long cooldownTicks) {
    }
}
