/*
 * Checks a placed carcass block: it faces opposite to its placer, takes its contents and cooldown
 * from the item, and reloads saved data. Cutting it with a knife drops slices, wears the knife,
 * adds exhaustion and starts both a carcass cooldown and a player item cooldown. A cut during the
 * cooldown is refused, with a message particle, a sound and dust particles, and the last cut
 * removes the block. The tests share Fixture's host and its config values, so any config they
 * change is set back in a finally block.
 */
package com.ralrifen.carcass.world;

import static com.ralrifen.carcass.world.Fixture.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.BlockCarcass;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassParticles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 3 and 4: a carcass placed, then butchered on the ground. */
class CarcassBlockTest {
    @BeforeAll
    static void start() throws Exception { Fixture.start(); }

    private static Player knife() { return holding(stack("carcass:iron_butchers_knife", 1)); }

    @Test
    void placedCarcassFacesAwayAndHoldsTheItemsData() {
        ItemStack item = carcassItem(stack("minecraft:beef", 2), stack("minecraft:leather", 1));
        // The tick written as last use comes back as the block entity's cooldown end, 500.
        CarcassBlockEntity.writeLastUseToStack(item, 500L);
        Player placer = holding(item);
        // The carcass faces the opposite way to the placer, so a placer facing east gives a
        // carcass facing west.
        placer.facing = Direction.EAST;
        BlockPos pos = nextPos();
        assertTrue(host.place(placer, MAIN_HAND, pos));
        BlockState state = host.level.m_8055_(pos);
        assertEquals(Direction.WEST, state.m_61143_(BlockCarcass.FACING));
        CarcassBlockEntity be = (CarcassBlockEntity) host.level.m_7702_(pos);
        assertEquals("[2 beef, 1 leather]", be.getItems().subList(0, 2).toString());
        assertEquals(500L, be.getCooldownUntilTick());
        // Rotating west clockwise by 90 gives north; FRONT_BACK mirroring turns west into east,
        // while LEFT_RIGHT leaves west unchanged.
        assertEquals(Direction.NORTH, state.m_60717_(Rotation.CLOCKWISE_90).m_61143_(BlockCarcass.FACING));
        assertEquals(Direction.EAST, state.mirror(Mirror.FRONT_BACK).m_61143_(BlockCarcass.FACING));
        assertEquals(Direction.WEST, state.mirror(Mirror.LEFT_RIGHT).m_61143_(BlockCarcass.FACING));
        // For a west-facing carcass the shape begins 3/16 of a block in along z.
        assertEquals(3 / 16.0, state.m_60734_().m_5940_(state, host.level, pos, null).minZ);
    }

    @Test
    void savedDataPrefersCooldownUntilOverLastUse() {
        CarcassBlockEntity be = placeCarcass(nextPos(), stack("minecraft:beef", 1));
        CompoundTag tag = be.m_187482_();
        // The tag holds both keys so the test can show that CooldownUntil, 20, wins over LastUse,
        // 10.
        tag.m_128356_("LastUse", 10L);
        tag.m_128356_("CooldownUntil", 20L);
        be.m_6211_();
        be.m_142466_(tag);
        assertEquals(20L, be.getCooldownUntilTick());
        // The remaining count of 1 comes from the reloaded tag, not from data left over in the
        // entity.
        assertEquals(1, be.getRemainingDropCount());
    }

    @Test
    void knifeCutsThenCoolsDownThenCutsTheRest() {
        BlockPos pos = nextPos();
        CarcassBlockEntity be = placeCarcass(pos, stack("minecraft:beef", 3), stack("minecraft:leather", 1));
        Player player = knife();
        ItemStack knife = player.m_21120_(MAIN_HAND);
        long start = host.level.m_46467_();
        takeDrops();

        // The first cut gives 2 beef, one slice plus the iron knife's extra slice, with 2 damage,
        // 0.16 exhaustion and a 60-tick cooldown on the carcass and on the knife.
        assertEquals(InteractionResult.CONSUME, host.use(player, MAIN_HAND, pos));
        assertEquals(List.of("1 beef", "1 beef"), takeDrops());
        assertEquals(2, knife.getDamageValue());
        assertEquals(0.16f, player.getExhaustion(), 1e-6);
        assertEquals(start + 60, be.getCooldownUntilTick());
        assertEquals(60, player.m_36335_().remaining(knife.m_41720_()));
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12316_));

        // At 30 ticks in the cooldown still has 30 ticks to run; particles and sounds are cleared
        // so only the refused cut's effects are counted.
        host.tick(30);
        host.level.particles.clear();
        host.level.sounds.clear();
        assertEquals(InteractionResult.CONSUME, host.use(player, MAIN_HAND, pos));
        // A refused use still answers CONSUME but gives no drops.
        assertEquals(List.of(), takeDrops());
        var message = host.level.particles.stream().filter(p -> p.options() == CarcassParticles.COOLDOWN_MESSAGE.get()).findFirst().orElseThrow();
        assertEquals(0, message.count());
        // While random messages are on, dx holds a value from 0 to 3; the next test shows it is -1
        // when they are off.
        assertTrue(message.dx() >= 0 && message.dx() <= 3);
        assertEquals(0xFF4444, (int) message.dy());
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12315_));
        assertEquals(6, host.level.particles.stream().filter(p -> p.options() instanceof DustColorTransitionOptions d && d.getFromColor().x() == 0.5f).count());

        // At 60 ticks the cooldown is over; the last 1 beef and 1 leather drop, so 3 beef and 1
        // leather came out as 2 plus 2, and the emptied block turns to air with no block entity
        // left.
        host.tick(30);
        assertEquals(InteractionResult.CONSUME, host.use(player, MAIN_HAND, pos));
        assertEquals(List.of("1 beef", "1 leather"), takeDrops());
        assertTrue(host.level.m_8055_(pos).m_60713_(net.minecraft.world.level.block.Blocks.AIR));
        assertNull(host.level.m_7702_(pos));
    }

    @Test
    void carcassCooldownHoldsWithoutThePlayerCooldown() {
        // Both switches are shared config, so the finally block turns them back on for the other
        // tests.
        HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.set(false);
        HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.set(false);
        try {
            BlockPos pos = nextPos();
            placeCarcass(pos, stack("minecraft:beef", 5));
            Player player = knife();
            host.use(player, MAIN_HAND, pos);
            takeDrops();
            host.level.particles.clear();
            host.use(player, MAIN_HAND, pos);
            assertEquals(List.of(), takeDrops());
            // The knife has no item cooldown, yet the carcass still refused the cut on its own
            // cooldown.
            assertFalse(player.m_36335_().m_41519_(player.m_21120_(MAIN_HAND).m_41720_()));
            assertEquals(-1, (int) host.level.particles.stream().filter(p -> p.options() == CarcassParticles.COOLDOWN_MESSAGE.get()).findFirst().orElseThrow().dx());
        } finally {
            HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.set(true);
            HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.set(true);
        }
    }

    @Test
    void knifeAtItsLastPointBreaksAfterOneSlice() {
        BlockPos pos = nextPos();
        placeCarcass(pos, stack("minecraft:beef", 5));
        Player player = knife();
        ItemStack knife = player.m_21120_(MAIN_HAND);
        // With Damage set one below the maximum, the next point of wear breaks the knife.
        knife.m_41784_().m_128405_("Damage", knife.getMaxDamage() - 1);
        takeDrops();
        host.use(player, MAIN_HAND, pos);
        // Only one slice drops, because the knife breaks after that slice.
        assertEquals(List.of("1 beef"), takeDrops());
        assertTrue(knife.m_41619_());
        assertEquals(List.of(MAIN_HAND), player.brokenInHand);
    }

    @Test
    void creativePlayerKeepsDurabilityAndFood() {
        BlockPos pos = nextPos();
        placeCarcass(pos, stack("minecraft:beef", 5));
        Player player = knife();
        // With f_35937_ set, the cut costs neither durability nor exhaustion.
        player.m_150110_().f_35937_ = true;
        host.use(player, MAIN_HAND, pos);
        assertEquals(0, player.m_21120_(MAIN_HAND).getDamageValue());
        assertEquals(0f, player.getExhaustion());
    }

    @Test
    void otherItemsPassAndTheClientOnlyAnswersSuccess() {
        BlockPos pos = nextPos();
        CarcassBlockEntity be = placeCarcass(pos, stack("minecraft:beef", 5));
        assertEquals(InteractionResult.PASS, host.use(holding(stack("minecraft:stick", 1)), MAIN_HAND, pos));
        // This level is built with its first constructor flag set to true, and the block's use
        // method only answers SUCCESS on it, leaving all 5 items in the carcass.
        Level client = new Level(true, RandomSource.create(1)) {};
        BlockState state = host.level.m_8055_(pos);
        assertEquals(InteractionResult.SUCCESS, state.m_60734_().m_6227_(state, client, pos, knife(), MAIN_HAND, null));
        assertEquals(5, be.getRemainingDropCount());
    }
}
