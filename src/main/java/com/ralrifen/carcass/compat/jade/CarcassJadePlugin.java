/*
 * Adds carcass details to Jade's block tooltip in two halves. On the server, appendServerData
 * looks for a source in this order: a carcass at or above the targeted block, then a butcher's
 * block, then a cutting board holding a carcass item. It packs what it finds into the synced tag.
 * On the client, appendTooltip reads that tag back and prints last loot, remaining drops and
 * cooldown, each behind its own config toggle. The HasCarcass key links the two halves: absent
 * means nothing to show, false means a carcass or butcher's block with no carcass, and true means
 * the other keys are filled.
 */
package com.ralrifen.carcass.compat.jade;

import com.ralrifen.carcass.block.BlockButchersBlock;
import com.ralrifen.carcass.block.BlockCarcass;
import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.registry.CarcassBlocks;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public class CarcassJadePlugin implements IWailaPlugin, IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    /**
     * UID names this provider to Jade for both the tooltip and the server data. The three SHOW ids
     * are client config keys, added in registerClient and read in appendTooltip.
     */
    public static final ResourceLocation UID = new ResourceLocation("carcass", "carcass_info");
    public static final ResourceLocation SHOW_LAST_LOOT = new ResourceLocation("carcass", "show_carcass_last_loot");
    public static final ResourceLocation SHOW_REMAINING = new ResourceLocation("carcass", "show_carcass_remaining");
    public static final ResourceLocation SHOW_COOLDOWN = new ResourceLocation("carcass", "show_carcass_cooldown");

    /**
     * Keys of the server-data tag; appendServerData writes them and appendTooltip reads them, so
     * both must use the same strings.
     */
    private static final String TAG_HAS_CARCASS = "HasCarcass";
    private static final String TAG_LAST_DROP = "LastDrop";
    private static final String TAG_REMAINING = "Remaining";
    private static final String TAG_COOLDOWN = "Cooldown";
    /**
     * Fully qualified class name, compared against the block entity's runtime class in
     * isCuttingBoard.
     */
    private static final String CUTTING_BOARD_BE = "vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity";

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Registered against Block, so this runs for every block; appendTooltip filters on the
        // presence of HasCarcass. All three toggles default to true.
        registration.registerBlockComponent(this, Block.class);
        registration.addConfig(SHOW_LAST_LOOT, true);
        registration.addConfig(SHOW_REMAINING, true);
        registration.addConfig(SHOW_COOLDOWN, true);
    }

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Runs for every block entity; resolveCarcassData decides whether anything gets written.
        registration.registerBlockDataProvider(this, BlockEntity.class);
    }

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        Level level = accessor.getLevel();
        CarcassData data = resolveCarcassData(level, accessor.getPosition(), accessor.getBlockEntity());
        // With no data, only a carcass or butcher's block gets an explicit false flag, which makes
        // the client show the missing line. Other blocks get no key and therefore no tooltip
        // lines.
        if (data == null) {
            if (isPrimaryCarcassBlock(accessor)) {
                tag.m_128379_(TAG_HAS_CARCASS, false);
            }
            return;
        }

        tag.m_128379_(TAG_HAS_CARCASS, true);
        // LastDrop is left out when empty, and the client checks for the key before decoding it.
        if (!data.lastDrop.m_41619_()) {
            tag.m_128365_(TAG_LAST_DROP, data.lastDrop.m_41739_(new CompoundTag()));
        }
        // Remaining and Cooldown are always written once HasCarcass is true. Cooldown already
        // holds the remaining ticks rather than an absolute tick, so the client needs no clock.
        tag.m_128405_(TAG_REMAINING, data.remainingCount);
        tag.m_128356_(TAG_COOLDOWN, data.cooldownTicks);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // A missing tag or key means the server found nothing relevant for this block, so the
        // tooltip is left untouched.
        if (data == null || !data.m_128441_(TAG_HAS_CARCASS)) {
            return;
        }

        if (!data.m_128471_(TAG_HAS_CARCASS)) {
            tooltip.add(Component.m_237115_("tooltip.carcass.carcass.missing"));
            return;
        }

        // Both the toggle and the key are required, and the decoded stack is checked again, so an
        // entry that decodes to empty adds no line.
        if (config.get(SHOW_LAST_LOOT) && data.m_128441_(TAG_LAST_DROP)) {
            ItemStack lastDrop = ItemStack.m_41712_(data.m_128469_(TAG_LAST_DROP));
            if (!lastDrop.m_41619_()) {
                tooltip.add(Component.m_237110_("tooltip.carcass.carcass.last", lastDrop.m_41786_()));
            }
        }

        if (config.get(SHOW_REMAINING)) {
            int remaining = data.m_128451_(TAG_REMAINING);
            tooltip.add(Component.m_237110_("tooltip.carcass.carcass.remaining", remaining));
        }

        if (config.get(SHOW_COOLDOWN)) {
            long cooldownTicks = data.m_128454_(TAG_COOLDOWN);
            // A butcher's block always reports 0, so with this toggle on it always shows the ready
            // line.
            if (cooldownTicks > 0) {
                tooltip.add(Component.m_237110_("tooltip.carcass.carcass.cooldown", formatSeconds(cooldownTicks)));
            } else {
                tooltip.add(Component.m_237115_("tooltip.carcass.carcass.ready"));
            }
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    /**
     * Sources are tried in a fixed order and the first match wins. A carcass entity that reports
     * empty does not end the search, so a butcher's block below an empty carcass can still report.
     * Returns null when no source yields data.
     */
    private static CarcassData resolveCarcassData(Level level, BlockPos pos, BlockEntity blockEntity) {
        CarcassBlockEntity carcass = resolveCarcass(level, pos, blockEntity);
        if (carcass != null && !carcass.isEmpty()) {
            long now = level.m_46467_();
            // Clamped at zero so that an expired cooldown reads as ready instead of negative. For
            // example, a cooldown until tick 1200 checked at tick 1150 gives 50, and checked at
            // tick 1300 gives 0.
            long remainingTicks = Math.max(0L, carcass.getCooldownUntilTick() - now);
            return new CarcassData(carcass.getLastDropPreview(), carcass.getRemainingDropCount(), remainingTicks);
        }

        if (blockEntity instanceof ButchersBlockEntity butcher) {
            ItemStack lastDrop = butcher.getLastDropPreview();
            int remainingCount = butcher.getRemainingDropCount();
            // A butcher's block counts only if it has a preview or a positive count, and its
            // cooldown is fixed at 0.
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
        // Only the single block directly above is checked.
        BlockEntity above = level.m_7702_(pos.m_7494_());
        if (above instanceof CarcassBlockEntity carcassAbove) {
            return carcassAbove;
        }
        return null;
    }

    private static CarcassData resolveCuttingBoardData(Level level, BlockEntity blockEntity) {
        // The null guard matters because resolveCarcassData passes the accessor's block entity
        // through unchecked.
        if (blockEntity == null || !isCuttingBoard(blockEntity)) {
            return null;
        }

        ItemStack carcassStack = getCarcassFromBoard(blockEntity);
        if (carcassStack.m_41619_()) {
            return null;
        }

        // The carcass item's stored contents are summarised here with the local helpers instead of
        // a placed block entity.
        NonNullList<ItemStack> items = CarcassBlockEntity.readItemsFromStack(carcassStack);
        ItemStack lastDrop = getLastDropPreview(items);
        int remainingCount = getRemainingCount(items);
        // A carcass item whose contents are all empty yields null, so the board shows no lines.
        if (lastDrop.m_41619_() && remainingCount <= 0) {
            return null;
        }

        // The stored value is subtracted from the current tick and clamped at zero, as in the
        // placed-carcass path.
        long cooldownUntil = CarcassBlockEntity.readLastUseFromStack(carcassStack);
        long remainingTicks = Math.max(0L, cooldownUntil - level.m_46467_());
        return new CarcassData(lastDrop, remainingCount, remainingTicks);
    }

    private static ItemStack getCarcassFromBoard(BlockEntity blockEntity) {
        // A one-element array lets the lambda set the result. It stays empty if there is no item
        // handler, if there are no slots, or if slot 0 holds something other than the carcass
        // block item.
        ItemStack[] result = new ItemStack[] { ItemStack.f_41583_ };
        LazyOptional<IItemHandler> handlerOpt = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER);
        handlerOpt.ifPresent(itemHandler -> {
            // Guards the slot 0 lookup against a handler with no slots.
            if (itemHandler.getSlots() < 1) {
                return;
            }
            ItemStack stored = itemHandler.getStackInSlot(0);
            // Only slot 0 is inspected, and it matches only a block item whose block is the
            // registered carcass block.
            if (stored.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() == CarcassBlocks.CARCASS.get()) {
                result[0] = stored;
            }
        });
        return result[0];
    }

    private static ItemStack getLastDropPreview(NonNullList<ItemStack> items) {
        // Scans from the end so the latest filled slot wins. For example, [A×3, empty, B×2]
        // returns B passed through m_255036_(1).
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                return stack.m_255036_(1);
            }
        }
        return ItemStack.f_41583_;
    }

    private static int getRemainingCount(NonNullList<ItemStack> items) {
        // Sums stack sizes over the non-empty slots. For example, [A×3, empty, B×2] gives 5, and
        // an empty list gives 0.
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
        // An exact name match, so subclasses of that class do not count.
        return CUTTING_BOARD_BE.equals(blockEntity.getClass().getName());
    }

    private static boolean isPrimaryCarcassBlock(BlockAccessor accessor) {
        // Decides between writing no key and writing an explicit false in appendServerData.
        return accessor.getBlock() instanceof BlockCarcass || accessor.getBlock() instanceof BlockButchersBlock;
    }

    private static String formatSeconds(long ticks) {
        // Twenty ticks per second. Locale.US fixes the decimal separator as a point, so 30 ticks
        // gives "1.5".
        return String.format(Locale.US, "%.1f", ticks / 20.0);
    }

    /**
     * Carries values from resolution to output; cooldownTicks holds ticks still to wait, already
     * clamped at zero.
     */
    private record CarcassData(ItemStack lastDrop, int remainingCount, long cooldownTicks) {
    }
}
