/*
 * When the create mod is loaded, intercepts breaks of BlockCarcass blocks and turns them into
 * slicing: the break is cancelled, and each permitted attempt extracts one item from the
 * CarcassBlockEntity, throws it out as an item entity and plays sound and particle effects. A
 * static map keyed by position stores the game time of the last slice, so attempts fewer than
 * TICKS_PER_SLICE ticks apart yield nothing. When the carcass runs empty its map entry is removed
 * and the block is taken away. Breaks by a player whose class name looks neither fake nor deployer
 * pass through untouched.
 */
package com.ralrifen.carcass.compat.create;

import com.ralrifen.carcass.block.BlockCarcass;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "carcass")
public class CreateCompat {

    /**
     * Keyed only by BlockPos; holds the game time of the last slice at each position until that
     * carcass empties.
     */
    private static final Map<BlockPos, Long> lastProcessTime = new HashMap<>();
    private static final int TICKS_PER_SLICE = 15;

    /**
     * HIGHEST priority lets this handler cancel the break before lower-priority listeners see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!ModList.get().isLoaded("create")) return;
        if (event.getLevel().m_5776_()) return;
        
        BlockState state = event.getState();
        if (!(state.m_60734_() instanceof BlockCarcass)) return;
        
        // Verificar si es "fake player" (Create deployer)
        if (event.getPlayer() != null && !isFakePlayer(event.getPlayer())) {
            // Reached only for a player that looks real; a null player or a fake one falls through
            // to slicing.
            return;
        }

        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof CarcassBlockEntity carcass)) return;
        // An empty carcass is not intercepted, so the break goes ahead.
        if (carcass.isEmpty()) return;

        // Cancelled before the cooldown check, so a throttled attempt neither breaks the block nor
        // drops anything.
        event.setCanceled(true);

        // Cooldown: 15 ticks entre cada loncha
        long currentTime = level.m_46467_();
        // An unseen position defaults to 0, so its first attempt passes once game time is at least
        // 15.
        long lastTime = lastProcessTime.getOrDefault(pos, 0L);
        // With the last slice at 100, an attempt at 110 gives 10 < 15 and is skipped; one at 115
        // proceeds.
        if (currentTime - lastTime < TICKS_PER_SLICE) {
            return;
        }

        ItemStack drop = carcass.extractNextItem();
        // The time is stored only when something dropped, so an empty extraction starts no new
        // cooldown.
        if (!drop.m_41619_()) {
            dropSlice(level, pos, drop);
            spawnSliceEffects(level, pos);
            lastProcessTime.put(pos, currentTime);
        }

        // Checked again after extraction, so the slice that empties the carcass also removes the
        // block and its cooldown entry in the same event.
        if (carcass.isEmpty()) {
            lastProcessTime.remove(pos);
            level.m_7471_(pos, false);
        }
    }

    private static boolean isFakePlayer(Player player) {
        // Detecta jugadores falsos por el nombre de la clase
        String className = player.getClass().getName().toLowerCase();
        // Matches either substring in the lower-cased class name, so any class whose name contains
        // "FakePlayer" or "Deployer" counts.
        return className.contains("fake") || className.contains("deployer");
    }

    private static void dropSlice(Level level, BlockPos pos, ItemStack drop) {
        if (drop.m_41619_()) return;
        // Spawns from the block centre.
        double x = pos.m_123341_() + 0.5D;
        double y = pos.m_123342_() + 0.5D;
        double z = pos.m_123343_() + 0.5D;
        
        ItemEntity entity = new ItemEntity(level, x, y, z, drop);
        entity.m_32010_(10);
        // A random value r of 0.75 gives (0.75 - 0.5) * 0.2 = 0.05 sideways; upward speed is 0.15
        // + r * 0.1, so r = 0.5 gives 0.2.
        double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.2D;
        double vy = 0.15D + (level.m_213780_().m_188500_() * 0.1D);
        double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.2D;
        entity.m_20334_(vx, vy, vz);
        level.m_7967_(entity);
    }

    private static void spawnSliceEffects(Level level, BlockPos pos) {
        if (HuntingConfig.SLICE_SOUND_ENABLED.get()) {
            // One pitch is shared by both sounds; r = 0.5 gives 0.9 + 0.1 = 1.0.
            float pitch = 0.9F + level.m_213780_().m_188501_() * 0.2F;
            // The first sound uses the configured volume, the second a fixed 0.5.
            level.m_5594_(null, pos, SoundEvents.f_12393_, SoundSource.BLOCKS, HuntingConfig.SLICE_SOUND_VOLUME.get().floatValue(), pitch);
            level.m_5594_(null, pos, SoundEvents.f_12494_, SoundSource.BLOCKS, 0.5F, pitch);
        }

        // Particles are sent only through a ServerLevel.
        if (HuntingConfig.SLICE_PARTICLES_ENABLED.get() && level instanceof ServerLevel serverLevel) {
            double cx = pos.m_123341_() + 0.5D;
            double cy = pos.m_123342_() + 0.5D;
            double cz = pos.m_123343_() + 0.5D;
            int count = HuntingConfig.SLICE_PARTICLE_COUNT.get();

            Vector3f bloodFrom = new Vector3f(0.9F, 0.1F, 0.1F);
            Vector3f bloodTo = new Vector3f(0.4F, 0.0F, 0.0F);
            // Twice the configured count, clamped to 6..40: count 2 gives 6, 10 gives 20, 25 gives
            // 40; the block particles below use half of it.
            int bloodCount = Math.min(40, Math.max(6, count * 2));

            // Integer halving, so a count of 1 spawns none of this type.
            serverLevel.m_8767_(ParticleTypes.f_123797_, cx, cy, cz, count / 2, 0.15D, 0.15D, 0.15D, 0.05D);
            // Polvo carmín (rojo)
            serverLevel.m_8767_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.4F), cx, cy, cz, bloodCount, 0.2D, 0.15D, 0.2D, 0.15D);
            // Partículas de bloque
            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), cx, cy, cz, bloodCount / 2, 0.2D, 0.15D, 0.2D, 0.08);
        }
    }

    /**
     * Gives the drops left at a position, or 0 when no CarcassBlockEntity is there.
     */
    public static int getRemainingDrops(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CarcassBlockEntity carcass) {
            return carcass.getRemainingDropCount();
        }
        return 0;
    }
}
