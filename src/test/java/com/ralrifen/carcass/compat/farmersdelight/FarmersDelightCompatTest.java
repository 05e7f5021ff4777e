/*
 * With farmersdelight loaded, a butcher's knife used on a cutting board that holds a carcass item
 * cuts it in place. Beef is dropped, the remaining contents and the next-ready tick are written
 * back into the board's stack, and the stack is taken off once it empties. A use within the
 * knife's cooldown, or before that tick, only sends cooldown_message particles. A use with no
 * knife or no carcass returns PASS, except on an empty board, which takes the knife.
 */
package com.ralrifen.carcass.compat.farmersdelight;

import static com.ralrifen.carcass.compat.CompatWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.registry.CarcassParticles;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class FarmersDelightCompatTest {
    static Host host;

    @BeforeAll
    static void start(@TempDir Path dir) {
        host = Host.start(Dist.DEDICATED_SERVER, dir, 7L, "farmersdelight");
    }

    static InteractionResult use(Player p, BlockPos pos) { return host.use(p, InteractionHand.MAIN_HAND, pos); }

    static List<String> contents(ItemStack carcass) {
        // Lists a carcass stack's non-empty slots as "count item", e.g. "1 beef".
        return CarcassBlockEntity.readItemsFromStack(carcass).stream().filter(s -> !s.m_41619_()).map(s -> s.m_41613_() + " " + s.m_41720_()).toList();
    }

    @Test
    void knifeCutsTheBoardsCarcassAndWritesTheRestBack() {
        BlockPos pos = new BlockPos(0, 64, 0);
        board(host, pos, carcass(3, 1));
        int before = host.itemEntities().size();
        long now = host.level.m_46467_();
        assertEquals(InteractionResult.SUCCESS, use(knife(host), pos));
        // the iron knife cuts 1 + 1 extra slice; the board counts as a butcher's block: 60 ticks less 20%
        assertEquals(2, dropsSince(host, before).stream().filter(s -> s.m_41720_() == Host.item("minecraft:beef")).count());
        assertEquals(List.of("1 beef", "1 leather"), contents(onBoard(host, pos)));
        // Stored as an absolute game tick, now + 48, rather than as ticks remaining.
        assertEquals(now + 48, CarcassBlockEntity.readLastUseFromStack(onBoard(host, pos)));
    }

    @Test
    void theLastCutTakesTheCarcassOffTheBoard() {
        BlockPos pos = new BlockPos(2, 64, 0);
        // One leather only: a single cut drops it and leaves the board empty.
        board(host, pos, carcass(0, 1));
        int before = host.itemEntities().size();
        assertEquals(InteractionResult.SUCCESS, use(knife(host), pos));
        assertEquals(Host.item("minecraft:leather"), dropsSince(host, before).get(0).m_41720_());
        assertTrue(onBoard(host, pos).m_41619_());
    }

    @Test
    void aUseDuringTheCooldownOnlyGivesFeedback() {
        BlockPos pos = new BlockPos(4, 64, 0);
        board(host, pos, carcass(3, 1));
        // Separate players with their own knives keep the two cooldown sources apart.
        Player cutter = knife(host), other = knife(host);
        // Cuts 2 of 3 beef, leaving 1 beef and 1 leather and the next-ready tick 48 ahead.
        use(cutter, pos);
        int before = host.itemEntities().size(), particles = host.level.particles.size();
        assertEquals(InteractionResult.SUCCESS, use(cutter, pos)); // the knife's own cooldown
        assertEquals(InteractionResult.SUCCESS, use(other, pos)); // the next-ready tick on the stack
        assertEquals(List.of(), dropsSince(host, before));
        assertEquals(List.of("1 beef", "1 leather"), contents(onBoard(host, pos)));
        // Each refused use sent exactly one cooldown_message.
        assertEquals(2, host.level.particles.subList(particles, host.level.particles.size()).stream()
                .filter(p -> p.options() == CarcassParticles.COOLDOWN_MESSAGE.get()).count());
        // The other player never cut, yet its knife gets a 48-tick cooldown, the time left until
        // the stack's stored tick.
        assertEquals(48, other.m_36335_().remaining(Host.item("carcass:iron_butchers_knife")));
        host.tick(48);
        // Once the 48 ticks pass, the cut takes 1 beef plus one extra slice, the leather, so the
        // board empties.
        use(other, pos);
        assertTrue(onBoard(host, pos).m_41619_());
    }

    @Test
    void nothingWithoutAKnifeOrWithoutACarcass() {
        BlockPos carcassBoard = new BlockPos(6, 64, 0), beefBoard = new BlockPos(8, 64, 0), emptyBoard = new BlockPos(10, 64, 0);
        board(host, carcassBoard, carcass(3, 1));
        board(host, beefBoard, stack("minecraft:beef", 1));
        place(host, stack("farmersdelight:cutting_board", 1), emptyBoard);
        int before = host.itemEntities().size();
        // A stick is no knife: PASS, and the carcass stays whole.
        assertEquals(InteractionResult.PASS, use(holding(host, stack("minecraft:stick", 1)), carcassBoard));
        // Plain beef is no carcass, so even a knife gets PASS.
        assertEquals(InteractionResult.PASS, use(knife(host), beefBoard));
        use(knife(host), emptyBoard); // left to the board, which takes the knife
        assertSame(Host.item("carcass:iron_butchers_knife"), onBoard(host, emptyBoard).m_41720_());
        assertEquals(List.of("3 beef", "1 leather"), contents(onBoard(host, carcassBoard)));
        // The carcass board is untouched, and none of the three uses dropped anything.
        assertEquals(List.of(), dropsSince(host, before));
    }
}
