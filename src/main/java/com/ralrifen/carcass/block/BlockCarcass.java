/*
 * Defines a carcass block that lies along one of four horizontal directions and handles knife
 * clicks on it on the server. Its block entity holds the butchering state. A click is checked
 * first against the player's item cooldown when that is enabled, then against the carcass's own
 * cooldown tick. Only if both checks pass does processKnife produce drops, and each drop gets
 * sounds, particles and a spawned item entity. The block is removed once the block entity reports
 * empty, and rejected clicks share one feedback path of a message particle, a sound and gray
 * particles.
 */
package com.ralrifen.carcass.block;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassParticles;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class BlockCarcass extends BaseEntityBlock {

    /**
     * Only horizontal values are allowed, so the shape selection further down needs just two
     * cases.
     */
    public static final DirectionProperty FACING = DirectionProperty.m_61546_("facing", Direction.Plane.HORIZONTAL);

    // Shape for North/South facing (carcass lies along the N-S axis)
    private static final VoxelShape SHAPE_NS = m_49796_(3, 0, 0, 13, 10, 16);

    // Shape for East/West facing (carcass lies along the E-W axis)
    private static final VoxelShape SHAPE_EW = m_49796_(0,0,3,16,10,13);

    /**
     * Builds the block properties with a 0.25 value and a fixed sound type, and makes NORTH the
     * default FACING so every state has a valid facing.
     */
    public BlockCarcass() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0.25f).m_60918_(SoundType.f_56750_).m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING); }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {

        // The stored facing is derived from the placement context's direction after one transform,
        // rather than taken from it unchanged.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation maps the current facing through the given rotation, so the N-S or E-W shape
        // choice follows automatically.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as a rotation of the state, derived from the mirror and the
        // current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Super runs first. The block entity is filled from the placing stack only on the server,
        // so data on that item seeds the carcass once.
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);

            if (be instanceof CarcassBlockEntity carcass) {
                carcass.populateFromItem(stack);
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CarcassBlockEntity(pos, state); }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: SOUTH selects SHAPE_NS, which spans x 3 to 13 and the full z range at 10 pixels
        // tall. EAST selects SHAPE_EW, with the x and z ranges swapped.
        Direction facing = state.m_61143_(FACING);
        // When facing N/S, use NS shape; when facing E/W, use EW shape
        return (facing == Direction.NORTH || facing == Direction.SOUTH) ? SHAPE_NS : SHAPE_EW;
    }


    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns SUCCESS without touching state. All cooldown checks, drops and block
        // removal happen on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockEntity be = level.m_7702_(pos);

        if (be instanceof CarcassBlockEntity carcass) {
            ItemStack held = player.m_21120_(hand);

            // Any held item that is not a knife falls through to PASS, so other interactions can
            // still run.
            if (carcass.isKnife(held)) {
                System.out.println("[BlockCarcass] Player using knife on carcass");

                // CHECK PLAYER ITEM COOLDOWN FIRST
                if (HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get() && player.m_36335_().m_41519_(held.m_41720_())) {
                    // Player is on cooldown - spawn feedback and reject
                    spawnCooldownFeedback(level, pos, player);
                    // CONSUME here uses up the click without slicing and without starting a new
                    // carcass cooldown.
                    return InteractionResult.CONSUME;
                }

                // Check whether the carcass rests on a Butcher's Block
                BlockState below = level.m_8055_(pos.m_7495_());
                // The butcher flag feeds both cooldown lookups and processKnife, so the block
                // underneath can affect both timing and output.
                boolean onButcher = below.m_60734_() instanceof BlockButchersBlock;

                int cooldownTicks = KnifeStats.getCooldownTicks(held, player, onButcher);
                long now = level.m_46467_();
                long cooldownUntil = carcass.getCooldownUntilTick();

                System.out.println("  Cooldown ticks: " + cooldownTicks);
                System.out.println("  Current time: " + now);
                System.out.println("  Cooldown until: " + cooldownUntil);
                System.out.println("  Is in cooldown: " + (cooldownTicks > 0 && now < cooldownUntil));

                // A cooldownTicks of zero skips this check even if cooldownUntil lies in the
                // future. Example: with now at 1000 and cooldownUntil at 1040, the click is
                // rejected and the item is given the remaining 40 ticks, so its cooldown matches
                // what is left on the carcass.
                if (cooldownTicks > 0 && now < cooldownUntil) {
                    // Carcass cooldown still active - sync item cooldown and spawn feedback
                    System.out.println("  COOLDOWN ACTIVE - Spawning feedback!");
                    applyRemainingItemCooldown(player, held, cooldownUntil - now);
                    spawnCooldownFeedback(level, pos, player);
                    return InteractionResult.CONSUME;
                }

                System.out.println("  Cooldown not active, processing knife...");

                // The block entity decides what comes off the carcass. This method only turns the
                // returned stacks into effects and item entities.
                List<ItemStack> output = carcass.processKnife(held, player, onButcher);

                if (!output.isEmpty()) {
                    for (ItemStack drop : output) {
                        spawnSliceEffects(level, pos, drop);

                        dropSlice(level, pos, drop);
                    }

                    // Emptiness is checked after every drop has been spawned, so the last slice
                    // still appears. An empty output leaves the block in place and applies no item
                    // cooldown.
                    if (carcass.isEmpty()) {
                        level.m_7471_(pos, false);
                    }

                    // APPLY PLAYER ITEM COOLDOWN after successful butchering
                    int playerCooldownTicks = KnifeStats.getPlayerCooldownTicks(held, onButcher);

                    // A zero result leaves the knife free for immediate reuse.
                    if (playerCooldownTicks > 0) {
                        System.out.println("  Applying player item cooldown: " + playerCooldownTicks + " ticks");
                        player.m_36335_().m_41524_(held.m_41720_(), playerCooldownTicks);
                    }
                }

                // Every knife click that gets past the client check returns CONSUME, whether or
                // not anything dropped.
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }

        return InteractionResult.PASS;
    }

    private void dropSlice(Level level, BlockPos pos, ItemStack drop) {
        // Empty stacks are skipped so no empty item entity is spawned.
        if (drop.m_41619_()) return;

        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.8, z = pos.m_123343_() + 0.5;

        ItemEntity entity = new ItemEntity(level, x, y, z, drop);

        entity.m_32010_(10);

        // Horizontal velocity is centred on zero, between -0.075 and 0.075, while vertical
        // velocity is 0.2 to 0.3. Slices therefore pop upward from 0.8 above the block base and
        // scatter only slightly.
        double vx = (level.m_213780_().m_188500_() - 0.5) * 0.15;
        double vy = 0.2 + level.m_213780_().m_188500_() * 0.1;
        double vz = (level.m_213780_().m_188500_() - 0.5) * 0.15;

        entity.m_20334_(vx, vy, vz);

        level.m_7967_(entity);
    }

    private void spawnSliceEffects(Level level, BlockPos pos, ItemStack drop) {
        if (HuntingConfig.SLICE_SOUND_ENABLED.get()) {
            float basePitch = 0.9f;

            float jitter = HuntingConfig.SLICE_SOUND_PITCH_JITTER.get().floatValue();

            // Pitch only rises above the base. With a jitter of 0.2 it ranges from 0.9 to just
            // under 1.1.
            float pitch = basePitch + level.m_213780_().m_188501_() * jitter;

            // The sound is chosen per drop, so a bone and a piece of meat from the same click
            // sound different.
            SoundEvent sound = chooseSound(drop);

            level.m_5594_(null, pos, sound, SoundSource.BLOCKS, HuntingConfig.SLICE_SOUND_VOLUME.get().floatValue(), pitch);

            // A second, fixed sound is layered under the drop-specific one at volume 0.4, with
            // pitch varying from 0.8 to 1.1.
            level.m_5594_(null, pos, SoundEvents.f_12316_, SoundSource.BLOCKS, 0.4f, 0.8f + level.m_213780_().m_188501_() * 0.3f);
        }

        if (HuntingConfig.SLICE_PARTICLES_ENABLED.get()) {
            int count = HuntingConfig.SLICE_PARTICLE_COUNT.get();

            double cx = pos.m_123341_() + 0.5;
            double cy = pos.m_123342_() + 0.8;
            double cz = pos.m_123343_() + 0.5;

            Vector3f from = new Vector3f(0.8f, 0.1f, 0.1f);
            Vector3f to = new Vector3f(0.6f, 0.05f, 0.05f);

            Vector3f bloodFrom = new Vector3f(0.9f, 0.1f, 0.1f);
            Vector3f bloodTo = new Vector3f(0.4f, 0f, 0f);

            // The blood count is four times the configured count, clamped to 12..80. A count of 2
            // gives 12, 5 gives 20 and 25 gives 80.
            int bloodCount = Math.min(80, Math.max(12, count * 4));

            // Use ServerLevel's sendParticles for better visibility to all nearby players
            if (level instanceof ServerLevel serverLevel) {
                // Regular particles
                serverLevel.m_8767_(ParticleTypes.f_123797_, cx, cy, cz, count, 0.12, 0.12, 0.12, 0.1);
                serverLevel.m_8767_(new DustColorTransitionOptions(from, to, 1.2f), cx, cy, cz, count, 0.06, 0.06, 0.06, 0.05);
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50005_.m_49966_()), cx, cy, cz, count, 0.04, 0.04, 0.04, 0.02);

                // Blood - extra emphatic
                serverLevel.m_8767_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6f), cx, cy, cz, bloodCount, 0.25, 0.20, 0.25, 0.20);
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), cx, cy, cz, bloodCount, 0.25, 0.20, 0.25, 0.10);
            } else {
                // Fallback for client side
                for (int i = 0; i < count; i++) {
                    // The client path sets a velocity for each particle instead. Dust uses half
                    // and block fragments a fifth of the base velocity, so they stay nearer the
                    // centre.
                    double vx = (level.m_213780_().m_188500_() - 0.5) * 0.12;
                    double vy = level.m_213780_().m_188500_() * 0.12;
                    double vz = (level.m_213780_().m_188500_() - 0.5) * 0.12;

                    level.m_7106_(ParticleTypes.f_123797_, cx, cy, cz, vx, vy, vz);

                    level.m_7106_(new DustColorTransitionOptions(from, to, 1.2f), cx, cy, cz, vx * 0.5, vy * 0.5, vz * 0.5);

                    level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50005_.m_49966_()), cx, cy, cz, vx * 0.2, vy * 0.2, vz * 0.2);
                }

                // Blood uses a wider spread of 0.25 than the regular particles, and its fragments
                // move at 0.4 of the base velocity.
                for (int i = 0; i < bloodCount; i++) {
                    double vx = (level.m_213780_().m_188500_() - 0.5) * 0.25;
                    double vy = level.m_213780_().m_188500_() * 0.20;
                    double vz = (level.m_213780_().m_188500_() - 0.5) * 0.25;

                    level.m_7106_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6f), cx, cy, cz, vx, vy, vz);

                    level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), cx, cy, cz, vx * 0.4, vy * 0.4, vz * 0.4);
                }
            }

            // A few extra stationary particles
            if (level instanceof ServerLevel serverLevel) {
                // Zero offsets and zero speed keep these three particles at the centre point.
                serverLevel.m_8767_(ParticleTypes.f_123766_, cx, cy, cz, 3, 0, 0, 0, 0);
            } else {
                for (int i = 0; i < 3; i++) {
                    level.m_7106_(ParticleTypes.f_123766_, cx, cy, cz, 0, 0, 0);
                }
            }
        }
    }

    private void applyRemainingItemCooldown(Player player, ItemStack held, long remainingTicks) {
        if (!HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get()) return;

        // Clamps the long gap into int range: negative values become 0 and anything past
        // Integer.MAX_VALUE is capped. A zero result applies nothing.
        int ticks = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, remainingTicks));

        if (ticks > 0) {
            player.m_36335_().m_41524_(held.m_41720_(), ticks);
        }
    }

    private SoundEvent chooseSound(ItemStack drop) {
        // Bones are checked first, so a stack in both tag groups gets the bone sound. A stack in
        // neither gets the default sound.
        if (drop.m_204117_(Tags.Items.BONES)) {
            return SoundEvents.f_11708_;
        }

        if (drop.m_204117_(ItemTags.f_13167_) || drop.m_204117_(ItemTags.f_13143_)) {
            return SoundEvents.f_11992_;
        }

        return SoundEvents.f_12393_;
    }

    private void spawnCooldownFeedback(Level level, BlockPos pos, Player player) {
        System.out.println("[BlockCarcass] spawnCooldownFeedback called!");
        System.out.println("  Level: " + level);
        System.out.println("  Is client side: " + level.f_46443_);
        System.out.println("  Position: " + pos);

        // Only spawn particles on the server side
        if (level.f_46443_) {
            // Feedback is server-only. That is also what makes the ServerLevel casts in
            // spawnFailureParticles hold, since that method is only reached from here.
            System.out.println("  Skipping - running on client side");
            return;
        }

        // Pick random message if enabled, otherwise use generic message
        int messageIndex = HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.get()
                ? level.m_213780_().m_188503_(4) // Random 0-3
                : -1; // -1 means use generic message

        // Get configured color
        int messageColor = HuntingConfig.COOLDOWN_MESSAGE_COLOR.get();

        System.out.println("  Message index: " + messageIndex);
        System.out.println("  Message color: 0x" + Integer.toHexString(messageColor));
        System.out.println("  Particle type: " + CarcassParticles.COOLDOWN_MESSAGE.get());

        double px = pos.m_123341_() + 0.5;
        double py = pos.m_123342_() + 1.0;
        double pz = pos.m_123343_() + 0.5;

        System.out.println("  Spawning particle at: " + px + ", " + py + ", " + pz);

        // Use ServerLevel's sendParticles to broadcast to ALL nearby players
        if (level instanceof ServerLevel serverLevel) {
            System.out.println("  Using ServerLevel.sendParticles() - broadcasting to all nearby players");
            // The message particle carries its data in velocity. X is the message index, 0 to 3,
            // or -1 for the generic message, and Y is the configured colour passed as a double.
            serverLevel.m_8767_(
                    CarcassParticles.COOLDOWN_MESSAGE.get(),
                    px,
                    py,
                    pz,
                    0,  // count = 0 means the offsets are passed as velocity
                    messageIndex,  // velocity X = message index
                    messageColor,  // velocity Y = color
                    0.0,   // velocity Z = unused
                    1.0    // speed
            );
            System.out.println("  Particle packet sent to clients!");
        } else {
            System.out.println("  ERROR: Level is not ServerLevel! Type: " + level.getClass().getName());
        }

        if (HuntingConfig.COOLDOWN_SOUND_ENABLED.get()) {
            // The cooldown sound uses the configured volume and a pitch between 0.7 and 1.1.
            level.m_5594_(null, pos, SoundEvents.f_12315_, SoundSource.BLOCKS, HuntingConfig.COOLDOWN_SOUND_VOLUME.get().floatValue(),
                    0.7f + level.m_213780_().m_188501_() * 0.4f);
        }

        if (HuntingConfig.COOLDOWN_PARTICLES_ENABLED.get()) {
            // Gray particles have their own config flag, separate from the message particle and
            // the sound.
            spawnFailureParticles(level, pos);
        }
    }

    /**
     * Returns a translation key: the generic key when random messages are off, otherwise one of
     * four keys picked uniformly. This is the same four-way choice as the index sent in
     * spawnCooldownFeedback.
     */
    private String getRandomCooldownMessage(Level level) {
        if (!HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.get()) {
            return "message.carcass.carcass.cooldown";
        }

        // Array of different message keys
        String[] messages = {
            "message.carcass.carcass.miss",
            "message.carcass.carcass.wait",
            "message.carcass.carcass.too_fast",
            "message.carcass.carcass.hold_on"
        };

        return messages[level.m_213780_().m_188503_(messages.length)];
    }

    private void spawnFailureParticles(Level level, BlockPos pos) {
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.8;
        double cz = pos.m_123343_() + 0.5;

        // Use gray colors to indicate failure
        Vector3f smokeFrom = new Vector3f(0.5f, 0.5f, 0.5f);
        Vector3f smokeTo = new Vector3f(0.3f, 0.3f, 0.3f);

        // A configured count of zero sends no gray particles at all.
        int count = HuntingConfig.COOLDOWN_PARTICLE_COUNT.get();

        for (int i = 0; i < count; i++) {
            // Velocity spreads up to 0.05 either way horizontally and rises 0 to 0.05. Each send
            // uses count 0, so these values act as the particle's motion.
            double vx = (level.m_213780_().m_188500_() - 0.5) * 0.1;
            double vy = level.m_213780_().m_188500_() * 0.05;
            double vz = (level.m_213780_().m_188500_() - 0.5) * 0.1;

            ((ServerLevel) level).m_8767_(new DustColorTransitionOptions(smokeFrom, smokeTo, 1.0f), cx, cy, cz, 0, vx, vy, vz, 1.0);

            // The second particle type is added on even passes only, so a count of 5 gives 5 dust
            // particles and 3 of the other type.
            if (i % 2 == 0) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123796_, cx, cy, cz, 0, vx * 0.5, vy * 0.2, vz * 0.5, 1.0);
            }
        }
    }
}
