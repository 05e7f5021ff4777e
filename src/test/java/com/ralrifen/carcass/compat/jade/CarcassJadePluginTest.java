/*
 * Checks that the Jade integration turns a carcass's contents and cooldown into server data and
 * tooltip lines, wherever the carcass sits: placed in the world, on top of a butcher's block, held
 * inside one, or on a cutting board. Each test builds its blocks through CompatWorld helpers and
 * reads them back with Overlays.jade, which returns the server data tag and the rendered lines.
 * All tests share one Host started once for the class, so each test works at its own x coordinate
 * to keep its blocks apart. Most tests compare against the shared full list.
 */
package com.ralrifen.carcass.compat.jade;

import static com.ralrifen.carcass.compat.CompatWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;
import standin.Overlays;

class CarcassJadePluginTest {
    static Host host;
    static Player viewer;
    static List<String> full;

    @BeforeAll
    static void start(@TempDir Path dir) {
        // The host runs the client dist with jade and farmersdelight loaded, in a temporary
        // directory JUnit deletes after the class.
        host = Host.start(Dist.CLIENT, dir, 7L, "jade", "farmersdelight");
        viewer = host.newPlayer();
        // These are the lines for coolingCarcass: leather is the last loot, 4 remaining is the 3
        // beef plus the 1 leather, and the 100-tick cooldown shows as 5.0s at 20 ticks per second.
        full = List.of("Last loot: " + name("minecraft:leather"), "Remaining: 4", "Cooldown: 5.0s");
    }

    /** A placed carcass with 3 beef and 1 leather, cooling down for 100 more ticks. */
    static BlockPos coolingCarcass(int x) {
        ItemStack stack = carcass(3, 1);
        // The tick written here is read back as the cooldown end, as CarcassBlockTest shows with
        // 500, so the carcass is cooling for 100 more ticks.
        CarcassBlockEntity.writeLastUseToStack(stack, host.level.m_46467_() + 100);
        // It sits at y 65, so a butcher's block placed at y 64 in the same column ends up directly
        // below it.
        BlockPos pos = new BlockPos(x, 65, 0);
        place(host, stack, pos);
        return pos;
    }

    @Test
    void carcassGivesServerDataThenLinesThenReady() {
        BlockPos pos = coolingCarcass(0);
        Overlays.JadeLook look = Overlays.jade(viewer, pos);
        assertTrue(look.serverData().m_128471_("HasCarcass"));
        assertEquals(4, look.serverData().m_128451_("Remaining"));
        // Cooldown holds the ticks left, 100, not the absolute tick written into the item.
        assertEquals(100L, look.serverData().m_128454_("Cooldown"));
        assertEquals(full, look.lines());
        // After 100 ticks the cooldown has run out, so only the third line changes, to "Ready to
        // cut".
        host.tick(100);
        assertEquals("Ready to cut", Overlays.jade(viewer, pos).lines().get(2));
    }

    @Test
    void butchersBlockUnderACarcassShowsTheCarcass() {
        place(host, stack("carcass:butchers_block", 1), new BlockPos(2, 64, 0));
        BlockPos top = coolingCarcass(2);
        // The position looked at is the butcher's block at (2, 64, 0), yet the lines are those of
        // the carcass resting on it.
        assertEquals(full, Overlays.jade(viewer, top.m_7495_()).lines());
    }

    @Test
    void butchersBlockHoldingACarcassShowsItsContents() {
        BlockPos pos = new BlockPos(4, 64, 0);
        place(host, stack("carcass:butchers_block", 1), pos);
        ((ButchersBlockEntity) host.level.m_7702_(pos)).setCarcass(carcass(3, 1));
        // The carcass set here has no cooldown written, so the third line reads "Ready to cut"
        // right away.
        assertEquals(List.of(full.get(0), full.get(1), "Ready to cut"), Overlays.jade(viewer, pos).lines());
    }

    @Test
    void emptyCarcassAndEmptyButchersBlockShowTheMissingLine() {
        BlockPos carcass = new BlockPos(6, 64, 0), butcher = new BlockPos(8, 64, 0);
        place(host, stack("carcass:carcass", 1), carcass);
        place(host, stack("carcass:butchers_block", 1), butcher);
        // Both blocks hold no carcass contents, so each shows the single "No carcass" line.
        assertEquals(List.of("No carcass"), Overlays.jade(viewer, carcass).lines());
        assertEquals(List.of("No carcass"), Overlays.jade(viewer, butcher).lines());
    }

    @Test
    void cuttingBoardShowsTheCarcassItemAndItsNextReadyTime() {
        ItemStack stack = carcass(3, 1);
        CarcassBlockEntity.writeLastUseToStack(stack, host.level.m_46467_() + 100);
        BlockPos pos = new BlockPos(10, 64, 0);
        board(host, pos, stack);
        assertEquals(full, Overlays.jade(viewer, pos).lines());
    }

    @Test
    void eachLineGoesWithItsConfigSwitch() {
        BlockPos pos = coolingCarcass(12);
        List<ResourceLocation> keys = List.of(CarcassJadePlugin.SHOW_LAST_LOOT, CarcassJadePlugin.SHOW_REMAINING, CarcassJadePlugin.SHOW_COOLDOWN);
        // The keys are in the same order as the lines in full, so turning off key i should remove
        // exactly line i.
        for (int i = 0; i < keys.size(); i++) {
            Overlays.setJadeConfig(keys.get(i), false);
            List<String> expected = new ArrayList<>(full);
            expected.remove(i);
            assertEquals(expected, Overlays.jade(viewer, pos).lines(), keys.get(i).toString());
            // Turning the switch back on before the next pass means only one line is ever missing
            // at a time.
            Overlays.setJadeConfig(keys.get(i), true);
        }
    }

    @Test
    void otherBlocksShowNothing() {
        BlockPos pos = new BlockPos(14, 64, 0);
        place(host, stack("minecraft:stone", 1), pos);
        Overlays.JadeLook look = Overlays.jade(viewer, pos);
        // A block the plugin does not handle gets an empty server data tag and no lines.
        assertTrue(look.serverData().isEmpty());
        assertEquals(List.of(), look.lines());
    }
}
