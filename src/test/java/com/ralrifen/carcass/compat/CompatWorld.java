package com.ralrifen.carcass.compat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import standin.Host;

/** Shared set-up for the compat tests: carcass items, players holding items, placed blocks. */
public final class CompatWorld {
    private CompatWorld() {}

    public static ItemStack stack(String id, int count) { return new ItemStack(Host.item(id), count); }

    /** A carcass item holding beef then leather, as a cow's drops leave it. */
    public static ItemStack carcass(int beef, int leather) {
        // Nine empty slots. Beef goes in slot 0 and leather in slot 1.
        NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);
        // A count of zero or less leaves the slot empty, so carcass(0, 1) holds leather only.
        if (beef > 0) items.set(0, stack("minecraft:beef", beef));
        if (leather > 0) items.set(1, stack("minecraft:leather", leather));
        ItemStack carcass = stack("carcass:carcass", 1);
        CarcassBlockEntity.writeItemsToStack(carcass, items);
        return carcass;
    }

    public static Player holding(Host host, ItemStack stack) {
        Player p = host.newPlayer();
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return p;
    }

    public static Player knife(Host host) { return holding(host, stack("carcass:iron_butchers_knife", 1)); }

    public static void place(Host host, ItemStack blockItem, BlockPos pos) {
        // Fails the test at once if the block could not be placed.
        assertTrue(host.place(holding(host, blockItem), InteractionHand.MAIN_HAND, pos));
    }

    /** A cutting board at pos with the given item put on it by a player's click. */
    public static void board(Host host, BlockPos pos, ItemStack onIt) {
        place(host, stack("farmersdelight:cutting_board", 1), pos);
        // A new player holding onIt clicks the board; the player who placed it is not reused.
        host.use(holding(host, onIt), InteractionHand.MAIN_HAND, pos);
    }

    public static ItemStack onBoard(Host host, BlockPos pos) {
        ItemStack[] out = {ItemStack.f_41583_};
        // Stays empty when the block has no item handler.
        host.level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> out[0] = h.getStackInSlot(0));
        return out[0];
    }

    /** The item entities that appeared since a count taken before. */
    public static List<ItemStack> dropsSince(Host host, int before) {
        // New drops are read as the tail of this list, so it must keep its order as entities are
        // added.
        List<ItemEntity> all = host.itemEntities();
        return all.subList(before, all.size()).stream().map(ItemEntity::m_32055_).toList();
    }

    public static String name(String itemId) { return stack(itemId, 1).m_41786_().getString(); }
}
