/*
 * Holds the steps the world tests share. start makes a dedicated-server Host in a new temporary
 * directory and keeps it in a static field, and the other helpers all use that host, so start must
 * run first in each class. nextPos gives every call a new, widely spaced position. The helpers
 * build stacks, carcass items and holding players, place carcasses, and collect the dropped items.
 */
package com.ralrifen.carcass.world;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import standin.Host;

/** Shared steps of the world tests: one game per test class, fresh positions per test. */
final class Fixture {
    static Host host;
    /**
     * This counter is not reset by start, so positions keep growing across test classes in the
     * same JVM.
     */
    private static int next;

    static Host start() throws Exception {
        host = Host.start(Dist.DEDICATED_SERVER, Files.createTempDirectory("carcass-test"), 7L);
        return host;
    }

    /**
     * The x value steps by 4, so the calls give 0, 4, 8 and so on, leaving room for a block, the
     * block above it and their neighbours.
     */
    static BlockPos nextPos() { return new BlockPos(next++ * 4, 64, 0); }

    static ItemStack stack(String id, int count) { return new ItemStack(Host.item(id), count); }

    static ItemStack carcassItem(ItemStack... contents) {
        ItemStack carcass = stack("carcass:carcass", 1);
        // The nine empty slots are filled from index 0 in order, and the rest stay empty, which is
        // why tests compare only a leading subList.
        NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);
        for (int i = 0; i < contents.length; i++) items.set(i, contents[i]);
        CarcassBlockEntity.writeItemsToStack(carcass, items);
        return carcass;
    }

    static Player holding(ItemStack stack) {
        Player p = host.newPlayer();
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return p;
    }

    static CarcassBlockEntity placeCarcass(BlockPos pos, ItemStack... contents) {
        // The carcass is placed the way a player would place it, then its block entity is read
        // back and cast.
        host.place(holding(carcassItem(contents)), InteractionHand.MAIN_HAND, pos);
        return (CarcassBlockEntity) host.level.m_7702_(pos);
    }

    /** The item entities spawned since the last call, as "count id" strings. */
    static List<String> takeDrops() {
        List<String> out = host.itemEntities().stream().map(ItemEntity::m_32055_).map(ItemStack::toString).toList();
        // All of the level's entities are cleared, not only the items, so the next call sees only
        // new drops.
        host.level.entities.clear();
        return out;
    }
}
