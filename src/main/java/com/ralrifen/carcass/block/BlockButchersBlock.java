/*
 * A full-cube work block that cuts the carcass block sitting directly above it into drops when a
 * player uses a knife-like item on it. The use handler does its work only on the server. It checks
 * the held item, the carcass above and two cooldowns before asking the carcass block entity to
 * process the cut. The two cooldowns are the player's item cooldown and a deadline tick stored on
 * the carcass. Each resulting stack gets sound and particles and is tossed up as an item entity,
 * and an emptied carcass is removed. A blocked cut instead gets a message particle, a sound and
 * grey dust, each gated by config.
 */
package com.ralrifen.carcass.block;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassParticles;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class BlockButchersBlock extends BaseEntityBlock {
    /**
     * Spans the whole 0 to 16 unit cube, so the shape returned below covers the full block.
     */
    private static final VoxelShape SHAPE = m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public BlockButchersBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each butcher's block gets its own ButchersBlockEntity, whose getCarcass stack is what
        // spills when the block is removed.
        return new ButchersBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The stored stack is dropped at the block's centre only when the new state is a different
        // block, so a state change that keeps this block does not spill it. The drop happens
        // before the super call, while the block entity can still be looked up.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ButchersBlockEntity butcher) {
                Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        butcher.getCarcass());
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        } else {
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // On the client the use is reported as handled without doing anything; all checks, drops
        // and effects run on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_()) {
            return InteractionResult.PASS;
        }

        // Check for swords or tiered items (which includes swords, axes, etc.)
        if (!(held.m_41720_() instanceof SwordItem) && !(held.m_41720_() instanceof TieredItem)) {
            return InteractionResult.PASS;
        }

        BlockPos above = pos.m_7494_();
        BlockState aboveState = level.m_8055_(above);
        // Slicing acts on the block above, not on this one; with no carcass there the use passes
        // so other handlers can act.
        if (!(aboveState.m_60734_() instanceof BlockCarcass)) {
            return InteractionResult.PASS;
        }

        BlockEntity carcassBE = level.m_7702_(above);
        if (!(carcassBE instanceof CarcassBlockEntity carcass)) {
            return InteractionResult.PASS;
        }

        if (!carcass.isKnife(held)) {
            return InteractionResult.PASS;
        }

        // Check player item cooldown
        if (HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get() && player.m_36335_().m_41519_(held.m_41720_())) {
            spawnCooldownFeedback(level, pos, player);
            return InteractionResult.CONSUME;
        }

        // The second gate is a deadline tick on the carcass block entity, applied only when the
        // knife's cooldown is positive. The item is then put on cooldown for exactly the ticks
        // left: for example, a deadline of 1200 at tick 1185 gives 15 ticks.
        int cooldownTicks = KnifeStats.getCooldownTicks(held, player, true);
        long now = level.m_46467_();
        if (cooldownTicks > 0 && now < carcass.getCooldownUntilTick()) {
            applyRemainingItemCooldown(player, held, carcass.getCooldownUntilTick() - now);
            spawnCooldownFeedback(level, pos, player);
            return InteractionResult.CONSUME;
        }

        // An empty list means nothing was cut, which returns SUCCESS without effects or cooldown.
        List<ItemStack> drops = carcass.processKnife(held, player, true);
        if (!drops.isEmpty()) {
            for (ItemStack drop : drops) {
                spawnSliceEffects(level, pos, drop);
                dropSlice(level, above, drop);
            }
            // The carcass block is removed only once its block entity reports empty, after all of
            // this use's drops are spawned.
            if (carcass.isEmpty()) {
                level.m_7471_(above, false);
            }

            // Apply cooldown to the player's item
            int playerCooldownTicks = KnifeStats.getPlayerCooldownTicks(held, true);
            if (playerCooldownTicks > 0) {
                System.out.println("  [BlockButchersBlock] Applying player item cooldown: " + playerCooldownTicks + " ticks");
                player.m_36335_().m_41524_(held.m_41720_(), playerCooldownTicks);
            }

            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Spawns the stack 0.8 above the carcass block's base with a small random toss. With draws
     * between 0 and 1, horizontal speed stays within ±0.075 and upward speed between 0.2 and 0.3.
     */
    private void dropSlice(Level level, BlockPos pos, ItemStack drop) {
        if (drop.m_41619_()) return;
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.8;
        double z = pos.m_123343_() + 0.5;
        ItemEntity entity = new ItemEntity(level, x, y, z, drop);
        entity.m_32010_(10);
        double vx = (level.m_213780_().m_188500_() - 0.5) * 0.15;
        double vy = 0.2 + level.m_213780_().m_188500_() * 0.1;
        double vz = (level.m_213780_().m_188500_() - 0.5) * 0.15;
        entity.m_20334_(vx, vy, vz);
        level.m_7967_(entity);
    }

    /**
     * Sound and particles have separate config switches. The pitch is 0.9 plus a random share of
     * the jitter, so a jitter of 0.2 gives 0.9 to 1.1.
     */
    private void spawnSliceEffects(Level level, BlockPos pos, ItemStack drop) {
        if (HuntingConfig.SLICE_SOUND_ENABLED.get()) {
            float basePitch = 0.9F;
            float jitter = HuntingConfig.SLICE_SOUND_PITCH_JITTER.get().floatValue();
            float pitch = basePitch + level.m_213780_().m_188501_() * jitter;
            SoundEvent sound = chooseSound(drop);
            level.m_5594_(null, pos, sound, SoundSource.BLOCKS, HuntingConfig.SLICE_SOUND_VOLUME.get().floatValue(), pitch);
            level.m_5594_(null, pos, SoundEvents.f_12316_, SoundSource.BLOCKS, 0.4F, 0.8F + level.m_213780_().m_188501_() * 0.3F);
        }

        if (HuntingConfig.SLICE_PARTICLES_ENABLED.get()) {
            int count = HuntingConfig.SLICE_PARTICLE_COUNT.get();
            double cx = pos.m_123341_() + 0.5;
            double cy = pos.m_123342_() + 1.1;
            double cz = pos.m_123343_() + 0.5;

            Vector3f from = new Vector3f(0.8F, 0.1F, 0.1F);
            Vector3f to = new Vector3f(0.6F, 0.05F, 0.05F);
            Vector3f bloodFrom = new Vector3f(0.9F, 0.1F, 0.1F);
            Vector3f bloodTo = new Vector3f(0.4F, 0.0F, 0.0F);
            // The blood burst scales with the count but is clamped to 12..80: a count of 2 gives
            // 12, 5 gives 20, and 25 or more gives 80.
            int bloodCount = Math.min(80, Math.max(12, count * 4));

            // A server level sends each effect in one sendParticles call with spread and speed;
            // otherwise particles are spawned one by one with random velocities. Colours and
            // counts appear in both branches.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, cx, cy, cz, count, 0.12, 0.12, 0.12, 0.1);
                serverLevel.m_8767_(new DustColorTransitionOptions(from, to, 1.2F), cx, cy, cz, count, 0.06, 0.06, 0.06, 0.05);
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50005_.m_49966_()), cx, cy, cz, count, 0.04, 0.04, 0.04, 0.02);

                serverLevel.m_8767_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6F), cx, cy, cz, bloodCount, 0.25, 0.2, 0.25, 0.2);
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), cx, cy, cz, bloodCount, 0.25, 0.2, 0.25, 0.1);
            } else {
                for (int i = 0; i < count; i++) {
                    double vx = (level.m_213780_().m_188500_() - 0.5) * 0.12;
                    double vy = level.m_213780_().m_188500_() * 0.12;
                    double vz = (level.m_213780_().m_188500_() - 0.5) * 0.12;
                    level.m_7106_(ParticleTypes.f_123797_, cx, cy, cz, vx, vy, vz);
                    level.m_7106_(new DustColorTransitionOptions(from, to, 1.2F), cx, cy, cz, vx * 0.5, vy * 0.5, vz * 0.5);
                    level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50005_.m_49966_()), cx, cy, cz, vx * 0.2, vy * 0.2, vz * 0.2);
                }
                for (int i = 0; i < bloodCount; i++) {
                    double vx = (level.m_213780_().m_188500_() - 0.5) * 0.25;
                    double vy = level.m_213780_().m_188500_() * 0.2;
                    double vz = (level.m_213780_().m_188500_() - 0.5) * 0.25;
                    level.m_7106_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6F), cx, cy, cz, vx, vy, vz);
                    level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), cx, cy, cz, vx * 0.4, vy * 0.4, vz * 0.4);
                }
            }
            // Add a small burst of three extra particles
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123766_, cx, cy, cz, 3, 0.0, 0.0, 0.0, 0.0);
            } else {
                for (int i = 0; i < 3; i++) {
                    level.m_7106_(ParticleTypes.f_123766_, cx, cy, cz, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    /**
     * Clamps the remaining ticks into int range, and zero or negative values set nothing; the
     * whole method does nothing when item cooldowns are disabled.
     */
    private void applyRemainingItemCooldown(Player player, ItemStack held, long remainingTicks) {
        if (!HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get()) return;
        int ticks = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, remainingTicks));
        if (ticks > 0) {
            player.m_36335_().m_41524_(held.m_41720_(), ticks);
        }
    }

    /**
     * Checks the drop's tags in order, bones first and then either of two item tags, with a
     * default sound; the first match wins.
     */
    private SoundEvent chooseSound(ItemStack drop) {
        if (drop.m_204117_(Tags.Items.BONES)) {
            return SoundEvents.f_11708_;
        }
        if (drop.m_204117_(ItemTags.f_13167_) || drop.m_204117_(ItemTags.f_13143_)) {
            return SoundEvents.f_11992_;
        }
        return SoundEvents.f_12393_;
    }

    private void spawnCooldownFeedback(Level level, BlockPos pos, Player player) {
        System.out.println("[BlockButchersBlock] spawnCooldownFeedback called!");
        System.out.println("  Level: " + level);
        System.out.println("  Is client side: " + level.f_46443_);
        System.out.println("  Position: " + pos);
        
        // Only spawn particles on server side - they'll be synced to clients
        if (level.f_46443_) {
            System.out.println("  Skipping - running on client side");
            return;
        }

        // -1 means no random message; otherwise it is one of four indices, as many as
        // getRandomCooldownMessage's keys. The index and colour reach the particle through its
        // speed arguments.
        int messageIndex = HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.get() ? level.m_213780_().m_188503_(4) : -1;
        int messageColor = HuntingConfig.COOLDOWN_MESSAGE_COLOR.get();
        
        System.out.println("  Message index: " + messageIndex);
        System.out.println("  Message color: 0x" + Integer.toHexString(messageColor));
        System.out.println("  Particle type: " + CarcassParticles.COOLDOWN_MESSAGE.get());

        // Spawn cooldown message particle using ServerLevel (syncs to clients)
        double px = pos.m_123341_() + 0.5;
        double py = pos.m_123342_() + 1.2;
        double pz = pos.m_123343_() + 0.5;
        
        System.out.println("  Spawning particle at: " + px + ", " + py + ", " + pz);
        
        if (level instanceof ServerLevel serverLevel) {
            System.out.println("  Using ServerLevel.sendParticles() - broadcasting to all nearby players");
            // A count of 0 passes the speed values to the particle unchanged
            serverLevel.m_8767_(
                CarcassParticles.COOLDOWN_MESSAGE.get(),
                px, py, pz,
                0,
                messageIndex,  // xSpeed = message index
                messageColor,  // ySpeed = message color
                0.0,
                1.0
            );
            System.out.println("  Particle packet sent to clients!");
        } else {
            System.out.println("  ERROR: Level is not ServerLevel! Type: " + level.getClass().getName());
        }

        // The sound and the grey dust each have their own switch, independent of the message
        // particle.
        if (HuntingConfig.COOLDOWN_SOUND_ENABLED.get()) {
            level.m_5594_(null, pos, SoundEvents.f_12315_, SoundSource.BLOCKS,
                    HuntingConfig.COOLDOWN_SOUND_VOLUME.get().floatValue(), 0.7F + level.m_213780_().m_188501_() * 0.4F);
        }

        if (HuntingConfig.COOLDOWN_PARTICLES_ENABLED.get()) {
            spawnFailureParticles(level, pos);
        }
    }
    
    /**
     * Returns a translation key: the fixed cooldown key when random messages are off, otherwise
     * one of four keys picked by the level's random source.
     */
    private String getRandomCooldownMessage(Level level) {
        if (!HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.get()) {
            return "message.carcass.carcass.cooldown";
        }

        String[] messages = {
                "message.carcass.carcass.miss",
                "message.carcass.carcass.wait",
                "message.carcass.carcass.too_fast",
                "message.carcass.carcass.hold_on"
        };
        return messages[level.m_213780_().m_188503_(messages.length)];
    }

    /**
     * Casts to ServerLevel, relying on spawnCooldownFeedback having returned on the client. Each
     * send uses a count of 0, so the random vx, vy, vz pass through as velocity. Even iterations
     * add a second particle, so a count of 5 sends 5 dust particles and 3 extra.
     */
    private void spawnFailureParticles(Level level, BlockPos pos) {
        // Spawn grey dust particles for failed hit
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 1.1;
        double cz = pos.m_123343_() + 0.5;

        Vector3f smokeFrom = new Vector3f(0.5F, 0.5F, 0.5F);
        Vector3f smokeTo = new Vector3f(0.3F, 0.3F, 0.3F);
        
        int count = HuntingConfig.COOLDOWN_PARTICLE_COUNT.get();
        for (int i = 0; i < count; i++) {
            double vx = (level.m_213780_().m_188500_() - 0.5) * 0.1;
            double vy = level.m_213780_().m_188500_() * 0.05;
            double vz = (level.m_213780_().m_188500_() - 0.5) * 0.1;
            
            ((ServerLevel) level).m_8767_(new DustColorTransitionOptions(smokeFrom, smokeTo, 1.0F), cx, cy, cz, 0, vx, vy, vz, 1.0);
            
            if (i % 2 == 0) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123796_, cx, cy, cz, 0, vx * 0.5, vy * 0.2, vz * 0.5, 1.0);
            }
        }
    }
}
