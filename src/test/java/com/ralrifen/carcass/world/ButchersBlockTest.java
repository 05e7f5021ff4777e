/*
 * Checks the butcher's block: a knife used on it, or on the carcass resting on top of it, cuts
 * that carcass with a cooldown 20% shorter than on the ground. The tests also cover breaking the
 * block while it holds a carcass and the cases where using it passes. They rely on Fixture's
 * shared host, and each test gets a fresh position from nextPos so no blocks overlap.
 */
package com.ralrifen.carcass.world;

import static com.ralrifen.carcass.world.Fixture.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 5: the butcher's block cuts the carcass above it with a 20% shorter cooldown. */
class ButchersBlockTest {
    @BeforeAll
    static void start() throws Exception { Fixture.start(); }

    /**
     * A player holding the block item places it, so the block and its block entity come from
     * normal placement.
     */
    private static BlockPos butchersBlock() {
        BlockPos pos = nextPos();
        host.place(holding(stack("carcass:butchers_block", 1)), MAIN_HAND, pos);
        return pos;
    }

    @Test
    void knifeOnTheBlockCutsTheCarcassAboveWithShorterCooldown() {
        BlockPos pos = butchersBlock();
        CarcassBlockEntity carcass = placeCarcass(pos.m_7494_(), stack("minecraft:beef", 4));
        Player player = holding(stack("carcass:iron_butchers_knife", 1));
        long now = host.level.m_46467_();
        // Clearing old entities here lets the count below see only this cut's drops.
        takeDrops();
        assertEquals(InteractionResult.CONSUME, host.use(player, MAIN_HAND, pos));
        List<ItemEntity> drops = host.itemEntities();
        // The iron knife gives one slice plus its one extra slice (KnifeStatsTest reads 1.0 for
        // iron), so there are two drops.
        assertEquals(2, drops.size());
        // Drops appear 1.8 above the butcher's block's base coordinate, at the carcass on top of
        // it rather than at the block itself.
        assertEquals(pos.m_123342_() + 1.8, drops.get(0).m_20186_(), 1e-9);
        // The iron knife's 60-tick cooldown cut by 20% gives 48, and the carcass stores it as an
        // absolute end tick.
        assertEquals(now + 48, carcass.getCooldownUntilTick());
        // The knife item gets the same 48-tick player cooldown as the carcass.
        assertEquals(48, player.m_36335_().remaining(player.m_21120_(MAIN_HAND).m_41720_()));
    }

    @Test
    void knifeOnACarcassRestingOnTheBlockGetsTheSameBonus() {
        BlockPos pos = butchersBlock();
        CarcassBlockEntity carcass = placeCarcass(pos.m_7494_(), stack("minecraft:beef", 4));
        long now = host.level.m_46467_();
        host.use(holding(stack("carcass:iron_butchers_knife", 1)), MAIN_HAND, pos.m_7494_());
        // Using the knife on the carcass itself, one block up, earns the same 48 ticks.
        assertEquals(now + 48, carcass.getCooldownUntilTick());
    }

    @Test
    void breakingTheBlockDropsTheCarcassItHolds() {
        BlockPos pos = butchersBlock();
        CompoundTag saved = new CompoundTag();
        // The saved data puts a 2-beef carcass under the "Carcass" key and loads it straight into
        // the block entity.
        saved.m_128365_("Carcass", carcassItem(stack("minecraft:beef", 2)).m_41739_(new CompoundTag()));
        ButchersBlockEntity be = (ButchersBlockEntity) host.level.m_7702_(pos);
        be.m_142466_(saved);
        takeDrops();
        // Breaking with a stick still drops the held carcass as one carcass item that keeps its
        // contents.
        assertTrue(host.breakBlock(holding(stack("minecraft:stick", 1)), pos));
        List<ItemEntity> drops = host.itemEntities();
        assertEquals(1, drops.size());
        assertSame(Host.item("carcass:carcass"), drops.get(0).m_32055_().m_41720_());
        // The stored list has fixed slots with empties after the filled ones, so only the first
        // slot is compared.
        assertEquals("[2 beef]", CarcassBlockEntity.readItemsFromStack(drops.get(0).m_32055_()).subList(0, 1).toString());
    }

    @Test
    void emptyHandOrNoCarcassAbovePasses() {
        BlockPos pos = butchersBlock();
        // With no carcass above, even a knife passes; with a carcass above, a stick passes.
        assertEquals(InteractionResult.PASS, host.use(holding(stack("carcass:iron_butchers_knife", 1)), MAIN_HAND, pos));
        placeCarcass(pos.m_7494_(), stack("minecraft:beef", 4));
        assertEquals(InteractionResult.PASS, host.use(holding(stack("minecraft:stick", 1)), MAIN_HAND, pos));
    }
}
