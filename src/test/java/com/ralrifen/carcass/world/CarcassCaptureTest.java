/*
 * Checks that when a mob dies, its drops that are on the whitelist are packed into one carcass
 * item with nine slots, while other drops and any overflow fall as usual. The config's mob list
 * acts as a blacklist by default and as a whitelist when switched. Nothing is captured on a level
 * built with the true flag or when the item whitelist is empty. Config changes are set back in
 * finally blocks, because all test classes share the host.
 */
package com.ralrifen.carcass.world;

import static com.ralrifen.carcass.world.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 2: a mob's whitelisted drops become one carcass item. */
class CarcassCaptureTest {
    @BeforeAll
    static void start() throws Exception { Fixture.start(); }

    /**
     * This spawns the mob at (0, 64, 0), kills it with exactly the given drops, and returns the
     * item entities that result.
     */
    private static List<ItemEntity> die(String mob, ItemStack... drops) {
        return host.kill(host.spawn(mob, 0, 64, 0), drops);
    }

    /**
     * This finds the carcass item among the drops, reads its slots, skips the empty ones and
     * formats each stack as "count id"; it throws if no carcass dropped.
     */
    private static List<String> stored(List<ItemEntity> drops) {
        ItemStack carcass = drops.stream().map(ItemEntity::m_32055_).filter(s -> s.m_41720_() == Host.item("carcass:carcass")).findFirst().orElseThrow();
        return CarcassBlockEntity.readItemsFromStack(carcass).stream().filter(s -> !s.m_41619_()).map(ItemStack::toString).toList();
    }

    @Test
    void cowLeavesOneCarcassHoldingItsMeatAndLeather() {
        List<ItemEntity> drops = die("minecraft:cow", stack("minecraft:beef", 1), stack("minecraft:beef", 1), stack("minecraft:leather", 1), stack("minecraft:bone", 1));
        // Bone is not on the whitelist, so it drops as itself; each single beef keeps its own slot
        // instead of being merged.
        assertEquals(List.of("1 bone", "1 carcass"), drops.stream().map(e -> e.m_32055_().toString()).toList());
        assertEquals(List.of("1 beef", "1 beef", "1 leather"), stored(drops));
    }

    @Test
    void stacksPastNineDropNormally() {
        // Twelve single beef drops fill all nine slots, and the three left over fall as plain
        // beef.
        ItemStack[] beef = new ItemStack[12];
        for (int i = 0; i < beef.length; i++) beef[i] = stack("minecraft:beef", 1);
        List<ItemEntity> drops = die("minecraft:pig", beef);
        assertEquals(9, stored(drops).size());
        assertEquals(3, drops.stream().filter(e -> e.m_32055_().m_41720_() == Host.item("minecraft:beef")).count());
    }

    @Test
    void mobListWorksAsBlacklistOrWhitelist() {
        // By default the wither is in the mob list, which then acts as a blacklist, so its beef
        // drops as is.
        assertEquals(1, die("minecraft:wither", stack("minecraft:beef", 1)).stream().filter(e -> e.m_32055_().toString().equals("1 beef")).count());
        HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST.set(true);
        try {
            // In whitelist mode the cow, which is not listed, gets no carcass, while the listed
            // wither does.
            assertEquals(List.of("1 beef"), die("minecraft:cow", stack("minecraft:beef", 1)).stream().map(e -> e.m_32055_().toString()).toList());
            assertEquals(List.of("1 beef"), stored(die("minecraft:wither", stack("minecraft:beef", 1))));
        } finally {
            HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST.set(false);
        }
    }

    @Test
    void nothingHappensOnTheClientSide() {
        Level client = new Level(true, RandomSource.create(1)) {};
        LivingEntity cow = host.spawn("minecraft:cow", 0, 64, 0);
        // The cow is moved onto a level with the true flag, and its beef drops unpacked.
        cow.setLevel(client);
        assertEquals(List.of("1 beef"), host.kill(cow, stack("minecraft:beef", 1)).stream().map(e -> e.m_32055_().toString()).toList());
    }

    @Test
    void emptyWhitelistCapturesNothing() {
        // With an empty item whitelist no drop qualifies, so nothing is captured; the finally
        // block restores the default list.
        HuntingConfig.CARCASS_WHITELIST.set(Collections.emptyList());
        try {
            assertEquals(List.of("1 beef"), die("minecraft:cow", stack("minecraft:beef", 1)).stream().map(e -> e.m_32055_().toString()).toList());
        } finally {
            HuntingConfig.CARCASS_WHITELIST.set(HuntingConfig.CARCASS_WHITELIST.getDefault());
        }
    }
}
