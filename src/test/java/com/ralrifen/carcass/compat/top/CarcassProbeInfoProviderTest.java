/*
 * Checks that The One Probe gets the carcass provider and shows the same lines as Jade. The host
 * loads theoneprobe, jade and farmersdelight together, so both overlays can be read on the same
 * blocks and compared. The probe's last-loot line starts with the loot item id in brackets; with
 * that prefix removed, every probe line must equal the Jade line for the same position.
 */
package com.ralrifen.carcass.compat.top;

import static com.ralrifen.carcass.compat.CompatWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.Overlays;

class CarcassProbeInfoProviderTest {
    static Host host;
    static Player viewer;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(Dist.CLIENT, dir, 7L, "theoneprobe", "jade", "farmersdelight");
        viewer = host.newPlayer();
    }

    /**
     * This builds the same cooling carcass as the Jade test, 3 beef and 1 leather with 100 ticks
     * left, but unplaced, so it can go into the world or onto a board.
     */
    static ItemStack cooling() {
        ItemStack stack = carcass(3, 1);
        CarcassBlockEntity.writeLastUseToStack(stack, host.level.m_46467_() + 100);
        return stack;
    }

    @Test
    void probeGetsTheProviderByInterModMessageAndShowsTheCarcass() {
        BlockPos pos = new BlockPos(0, 64, 0);
        place(host, cooling(), pos);
        // Only the first line carries the bracketed item id; the other two lines read as they do
        // in Jade.
        assertEquals(List.of("[minecraft:leather] Last loot: " + name("minecraft:leather"), "Remaining: 4", "Cooldown: 5.0s"),
                Overlays.probe(viewer, pos));
    }

    @Test
    void probeLinesMatchJadeOnEveryCarcassHolder() {
        BlockPos butcherUnder = new BlockPos(2, 64, 0), butcherHolding = new BlockPos(4, 64, 0), board = new BlockPos(6, 64, 0);
        place(host, stack("carcass:butchers_block", 1), butcherUnder);
        place(host, cooling(), butcherUnder.m_7494_());
        place(host, stack("carcass:butchers_block", 1), butcherHolding);
        ((ButchersBlockEntity) host.level.m_7702_(butcherHolding)).setCarcass(carcass(2, 0));
        board(host, board, cooling());
        // This covers the butcher's block under a carcass, the carcass itself one block above it,
        // a butcher's block holding a carcass, and the board.
        for (BlockPos pos : List.of(butcherUnder, butcherUnder.m_7494_(), butcherHolding, board)) {
            List<String> probe = Overlays.probe(viewer, pos);
            // This check comes first so that two empty lists cannot pass the comparison below.
            assertFalse(probe.isEmpty(), pos.toString());
            // The regex removes one leading "[...] " group, so "[minecraft:leather] Last loot: X"
            // becomes "Last loot: X" while lines without a prefix stay the same.
            assertEquals(Overlays.jade(viewer, pos).lines(), probe.stream().map(l -> l.replaceFirst("^\\[[^]]*] ", "")).toList());
        }
    }

    @Test
    void probeShowsNothingForOtherOrEmptyBlocks() {
        BlockPos stone = new BlockPos(8, 64, 0), empty = new BlockPos(10, 64, 0), boardWithBeef = new BlockPos(12, 64, 0);
        place(host, stack("minecraft:stone", 1), stone);
        place(host, stack("carcass:carcass", 1), empty);
        board(host, boardWithBeef, stack("minecraft:beef", 1));
        // Unlike Jade's "No carcass" line, the probe shows nothing for an empty carcass; a board
        // holding plain beef counts as holding no carcass.
        for (BlockPos pos : List.of(stone, empty, boardWithBeef)) assertEquals(List.of(), Overlays.probe(viewer, pos), pos.toString());
    }
}
