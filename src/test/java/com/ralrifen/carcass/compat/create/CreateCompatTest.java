/*
 * With create loaded, a FakePlayer breaking a carcass block acts as a deployer. Each break call
 * slices one item out instead of breaking, at most once per 15 ticks at a position, and the block
 * is removed once it is empty. Real players, and any block other than a carcass, break as usual.
 * Both tests share one host and its clock, so they use different positions.
 */
package com.ralrifen.carcass.compat.create;

import static com.ralrifen.carcass.compat.CompatWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.FakePlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class CreateCompatTest {
    static Host host;
    static FakePlayer deployer;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(Dist.DEDICATED_SERVER, dir, 7L, "create");
        deployer = new FakePlayer(host.level);
        // Fifteen ticks in, the first break at any new position is already past the wait.
        host.tick(15); // a position never sliced counts from tick 0
    }

    /**
     * Formats each stack as count and item, e.g. "1 beef".
     */
    static List<String> items(List<ItemStack> stacks) { return stacks.stream().map(s -> s.m_41613_() + " " + s.m_41720_()).toList(); }

    @Test
    void deployerSlicesOneItemEvery15TicksAndRemovesTheEmptyCarcass() {
        BlockPos pos = new BlockPos(0, 64, 0);
        place(host, carcass(2, 1), pos);
        int before = host.itemEntities().size();
        // The break reports false yet slices: slot order gives beef first, one item.
        assertFalse(host.breakBlock(deployer, pos));
        assertEquals(List.of("1 beef"), items(dropsSince(host, before)));
        host.tick(14);
        // Fourteen ticks after the first slice is one short of 15, so nothing more drops.
        assertFalse(host.breakBlock(deployer, pos));
        assertEquals(1, dropsSince(host, before).size());
        host.tick(1);
        assertFalse(host.breakBlock(deployer, pos));
        // At 15 ticks the second beef drops, and the block stays with the leather still in it.
        assertSame(host.block("carcass:carcass"), host.level.m_8055_(pos).m_60734_());
        host.tick(15);
        assertFalse(host.breakBlock(deployer, pos));
        // Another 15 ticks: the leather, last of 2 beef and 1 leather, drops.
        assertEquals(List.of("1 beef", "1 beef", "1 leather"), items(dropsSince(host, before)));
        assertSame(Blocks.AIR, host.level.m_8055_(pos).m_60734_());
        // The emptied carcass is removed along with its block entity.
        assertNull(host.level.m_7702_(pos));
    }

    @Test
    void realPlayersAndOtherBlocksBreakAsUsual() {
        BlockPos carcass = new BlockPos(2, 64, 0), stone = new BlockPos(4, 64, 0);
        place(host, carcass(2, 1), carcass);
        place(host, stack("minecraft:stone", 1), stone);
        int before = host.itemEntities().size();
        assertTrue(host.breakBlock(host.newPlayer(), carcass));
        assertTrue(host.breakBlock(deployer, stone));
        assertSame(Blocks.AIR, host.level.m_8055_(carcass).m_60734_());
        assertSame(Blocks.AIR, host.level.m_8055_(stone).m_60734_());
        // Neither break adds an item entity.
        assertEquals(List.of(), dropsSince(host, before));
    }
}
