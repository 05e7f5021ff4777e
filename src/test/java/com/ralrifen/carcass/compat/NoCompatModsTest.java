/*
 * Starts a dedicated-server Host with no extra mods and checks that each compat path stays off. A
 * fake player breaks a carcass outright. A knife used on a bare cutting board passes and leaves
 * the board's carcass as it was. No inter-mod message is queued for theoneprobe.
 */
package com.ralrifen.carcass.compat;

import static com.ralrifen.carcass.compat.CompatWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.InterModComms;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.Overlays;

/** A run without create, farmersdelight or theoneprobe. */
class NoCompatModsTest {
    static Host host;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(Dist.DEDICATED_SERVER, dir, 7L);
        host.tick(20);
    }

    @Test
    void withoutCreateADeployerBreaksTheCarcass() {
        BlockPos pos = new BlockPos(0, 64, 0);
        place(host, carcass(2, 1), pos);
        // Unlike the create run, where the same kind of FakePlayer only slices and the break
        // returns false, here the block is gone.
        assertTrue(host.breakBlock(new FakePlayer(host.level), pos));
        assertSame(Blocks.AIR, host.level.m_8055_(pos).m_60734_());
    }

    @Test
    void withoutFarmersDelightAKnifeOnABoardDoesNothing() {
        Overlays.registerCuttingBoard(); // the board's block alone, Farmer's Delight not loaded
        BlockPos pos = new BlockPos(2, 64, 0);
        board(host, pos, carcass(3, 1));
        int before = host.itemEntities().size();
        // PASS means the use is not handled: no drops, and the board still holds a stack matching
        // carcass(3, 1).
        assertEquals(InteractionResult.PASS, host.use(knife(host), InteractionHand.MAIN_HAND, pos));
        assertEquals(List.of(), dropsSince(host, before));
        assertTrue(ItemStack.m_41728_(carcass(3, 1), onBoard(host, pos)));
    }

    @Test
    void withoutTheOneProbeNoMessageIsSent() {
        assertEquals(List.of(), InterModComms.getMessages("theoneprobe"));
    }
}
