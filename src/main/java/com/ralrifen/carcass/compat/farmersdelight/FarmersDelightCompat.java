/*
 * Lets a right-click with a hunter's knife on a cutting board slice items out of a carcass block
 * item held in the board's first slot. The highest-priority right-click handler filters by mod
 * presence, held knife, block id and that slot, then cancels the event, and on the server it hands
 * off to processCuttingBoard. Processing reads the list of items stored in the carcass stack and
 * its next-ready tick. It pulls one item plus a rolled number of extras off the list, then writes
 * the shortened list and a new ready tick back into the stack, or removes the stack once the list
 * is empty. Each slice becomes a dropped item entity with sound and particles, while a click
 * during cooldown produces a message particle, a sound and smoke instead.
 */
package com.ralrifen.carcass.compat.farmersdelight;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassBlocks;
import com.ralrifen.carcass.registry.CarcassParticles;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Cutting board slicing for Farmer's Delight. Uses a hunter's knife on the cutting board to slice meat from the carcass item on the board.
 */
@Mod.EventBusSubscriber(modid = "carcass")
public class FarmersDelightCompat {
	/**
	 * The clicked block must have exactly this registry key; matching by registry name means no
	 * class from that mod is referenced.
	 */
	private static final ResourceLocation CUTTING_BOARD_ID =
		new ResourceLocation("farmersdelight", "cutting_board");

	/**
	 * Runs at highest priority, and once every check passes it cancels the event with SUCCESS on
	 * both client and server, so the board's normal right-click handling does not also run.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
		if (!ModList.get().isLoaded("farmersdelight")) {
			return;
		}
		// An empty hand, or any item that is not a hunter's knife, leaves the click to normal
		// handling.
		if (event.getItemStack().m_41619_() || !KnifeStats.isHuntersKnife(event.getItemStack())) {
			return;
		}
		if (!isCuttingBoard(event.getLevel().m_8055_(event.getPos()))) {
			return;
		}
		BlockEntity be = event.getLevel().m_7702_(event.getPos());
		if (be == null) {
			return;
		}
		// An empty result means slot 0 holds no carcass block item, so the click falls through
		// untouched.
		ItemStack carcass = getCarcassFromBoard(be);
		if (carcass.m_41619_()) {
			return;
		}
		// The client only cancels with SUCCESS; all item changes, drops and cooldowns happen on
		// the server pass.
		if (event.getLevel().f_46443_) {
			event.setCancellationResult(InteractionResult.SUCCESS);
			event.setCanceled(true);
			return;
		}
		processCuttingBoard(event.getLevel(), be, event.getItemStack(), event.getEntity(), carcass);
		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
	}

	/**
	 * Runs on the server only, and bails if the stack now in slot 0 no longer matches the carcass
	 * found during the event checks.
	 */
	private static void processCuttingBoard(Level level, BlockEntity be, ItemStack knife, Player player, ItemStack carcass) {
		be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
			if (handler.getSlots() < 1) {
				return;
			}
			ItemStack stored = handler.getStackInSlot(0);
			if (!ItemStack.m_41728_(stored, carcass)) {
				return;
			}
			// When player item cooldowns are enabled and the knife item is still cooling down, the
			// click only shows cooldown feedback.
			if (HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get() && player.m_36335_().m_41519_(knife.m_41720_())) {
				spawnCooldownFeedback(level, be.m_58899_());
				return;
			}
			// The ready tick is stored on the carcass stack itself. Example: nextReady 1200, now
			// 1150 and a positive cooldown leave 50 ticks, which are applied to the knife item
			// before the feedback is shown.
			long nextReady = CarcassBlockEntity.readLastUseFromStack(stored);
			int cooldown = KnifeStats.getCooldownTicks(knife, player, true);
			long now = level.m_46467_();
			// A knife with zero or negative cooldown ignores the stored ready tick entirely.
			if (cooldown > 0 && now < nextReady) {
				applyRemainingItemCooldown(player, knife, nextReady - now);
				spawnCooldownFeedback(level, be.m_58899_());
				return;
			}
			NonNullList<ItemStack> items = CarcassBlockEntity.readItemsFromStack(stored);
			if (isEmpty(items)) {
				return;
			}
			// When no slice was taken nothing is written back, so the ready tick is not advanced.
			List<ItemStack> drops = takeSlices(level, knife, player, items);
			if (drops.isEmpty()) {
				return;
			}
			// Write back item stack
			if (isEmpty(items)) {
				handler.extractItem(0, stored.m_41613_(), false);
			} else {
				// The edited stack is taken out and put back through the handler. The new ready
				// tick is now plus the cooldown floored at 0, so now 1000 with cooldown 40 gives
				// 1040.
				CarcassBlockEntity.writeItemsToStack(stored, items);
				CarcassBlockEntity.writeLastUseToStack(stored, now + Math.max(0, cooldown));
				handler.extractItem(0, stored.m_41613_(), false);
				handler.insertItem(0, stored, false);
			}
			// Effects play at the block's centre, while dropSlice computes its own spawn point
			// from the block position.
			Vec3 effectPos = be.m_58899_().m_252807_();
			for (ItemStack drop : drops) {
				dropSlice(level, be.m_58899_(), drop);
				spawnSliceEffects(level, effectPos);
			}
			// This item cooldown is separate from the carcass ready tick; a value of zero or less
			// sets none.
			int playerCooldownTicks = KnifeStats.getPlayerCooldownTicks(knife, true);
			if (playerCooldownTicks > 0) {
				player.m_36335_().m_41524_(knife.m_41720_(), playerCooldownTicks);
			}
		});
	}

	private static boolean isCuttingBoard(BlockState state) {
		ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		return CUTTING_BOARD_ID.equals(key);
	}

	/**
	 * One slice is guaranteed and rolled extras are added, so 2 extras allow up to 3 slices. Each
	 * slice damages the knife and exhausts the player, and the loop stops early when the list runs
	 * out or the knife stack becomes empty.
	 */
	private static List<ItemStack> takeSlices(Level level, ItemStack knife, Player player, NonNullList<ItemStack> items) {
		List<ItemStack> drops = new ArrayList<>();
		int extraSlices = KnifeStats.rollExtraSlices(knife, player, level.m_213780_());
		int slices = 1 + extraSlices;
		for (int i = 0; i < slices; i++) {
			ItemStack drop = extractNextItem(items);
			if (drop.m_41619_()) {
				break;
			}
			drops.add(drop);
			KnifeStats.damageKnife(knife, player);
			KnifeStats.applyExhaustion(player);
			if (knife.m_41619_()) {
				break;
			}
		}
		return drops;
	}

	/**
	 * Removes one item from the first non-empty entry in list order and replaces any entry it
	 * drains with the empty stack. It returns the empty stack when every entry is empty.
	 */
	private static ItemStack extractNextItem(NonNullList<ItemStack> items) {
		for (int i = 0; i < items.size(); i++) {
			ItemStack stack = items.get(i);
			if (!stack.m_41619_()) {
				ItemStack result = stack.m_41620_(1);
				if (stack.m_41619_()) {
					items.set(i, ItemStack.f_41583_);
				}
				return result;
			}
		}
		return ItemStack.f_41583_;
	}

	/**
	 * An empty list also counts as empty, which processCuttingBoard treats as nothing left to
	 * slice.
	 */
	private static boolean isEmpty(NonNullList<ItemStack> list) {
		for (ItemStack stack : list) {
			if (!stack.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Spawns the drop at the centre of the block column, 0.8 above its base, with a 10-tick pickup
	 * delay and a small random toss: horizontal speed within ±0.075 and vertical speed from 0.20
	 * to 0.30.
	 */
	private static void dropSlice(Level level, BlockPos pos, ItemStack drop) {
		if (drop.m_41619_()) {
			return;
		}
		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_() + 0.8D;
		double z = pos.m_123343_() + 0.5D;
		ItemEntity entity = new ItemEntity(level, x, y, z, drop);
		entity.m_32010_(10);
		double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.15D;
		double vy = 0.20D + level.m_213780_().m_188500_() * 0.10D;
		double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.15D;
		entity.m_20334_(vx, vy, vz);
		level.m_7967_(entity);
	}

	/**
	 * The single-element array lets the capability lambda hand back a value. The result stays
	 * empty when there is no item handler, no slot, or slot 0 is not the carcass block's item.
	 */
	private static ItemStack getCarcassFromBoard(BlockEntity be) {
		ItemStack[] result = {ItemStack.f_41583_};
		be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
			if (handler.getSlots() < 1) {
				return;
			}
			ItemStack stored = handler.getStackInSlot(0);
			Item item = stored.m_41720_();
			if (item instanceof BlockItem blockItem && blockItem.m_40614_() == CarcassBlocks.CARCASS.get()) {
				result[0] = stored;
			}
		});
		return result[0];
	}

	/**
	 * Does nothing on the client. The message index is 0 to 3 when random messages are enabled,
	 * else -1. With a count of 0, the offset arguments are sent as exact values, so the index and
	 * colour reach the particle unchanged.
	 */
	private static void spawnCooldownFeedback(Level level, BlockPos pos) {
		if (level.f_46443_) {
			return;
		}
		int messageIndex = HuntingConfig.ENABLE_RANDOM_COOLDOWN_MESSAGES.get()
			? level.m_213780_().m_188503_(4)
			: -1;
		int messageColor = HuntingConfig.COOLDOWN_MESSAGE_COLOR.get();
		double px = pos.m_123341_() + 0.5D;
		double py = pos.m_123342_() + 1.1D;
		double pz = pos.m_123343_() + 0.5D;
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(CarcassParticles.COOLDOWN_MESSAGE.get(), px, py, pz, 0, messageIndex, messageColor, 0.0D, 1.0D);
		}
		if (HuntingConfig.COOLDOWN_SOUND_ENABLED.get()) {
			// The pitch varies randomly from 0.7 to 1.1.
			level.m_5594_(null, pos, SoundEvents.f_12315_, SoundSource.BLOCKS, HuntingConfig.COOLDOWN_SOUND_VOLUME.get().floatValue(), 0.7F + (level.m_213780_().m_188501_() * 0.4F));
		}
		if (HuntingConfig.COOLDOWN_PARTICLES_ENABLED.get()) {
			spawnFailureParticles(level, pos);
		}
	}

	/**
	 * Only spawnCooldownFeedback calls this, after it has already returned on the client, so the
	 * ServerLevel casts hold. With a count of 0, each random vx, vy, vz is sent as the particle's
	 * exact motion, and every even index adds a second, slower particle.
	 */
	private static void spawnFailureParticles(Level level, BlockPos pos) {
		double cx = pos.m_123341_() + 0.5D;
		double cy = pos.m_123342_() + 1.1D;
		double cz = pos.m_123343_() + 0.5D;
		Vector3f smokeFrom = new Vector3f(0.5F, 0.5F, 0.5F);
		Vector3f smokeTo = new Vector3f(0.3F, 0.3F, 0.3F);
		int count = HuntingConfig.COOLDOWN_PARTICLE_COUNT.get();
		for (int i = 0; i < count; i++) {
			double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.1D;
			double vy = level.m_213780_().m_188500_() * 0.05D;
			double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.1D;
			((ServerLevel) level).m_8767_(new DustColorTransitionOptions(smokeFrom, smokeTo, 1.0F), cx, cy, cz, 0, vx, vy, vz, 1.0D);
			if (i % 2 == 0) {
				((ServerLevel) level).m_8767_(ParticleTypes.f_123796_, cx, cy, cz, 0, vx * 0.5D, vy * 0.2D, vz * 0.5D, 1.0D);
			}
		}
	}

	private static void applyRemainingItemCooldown(Player player, ItemStack held, long remainingTicks) {
		if (!HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get()) {
			return;
		}
		// Clamps the long gap into int range: negative values become 0 and very large gaps become
		// Integer.MAX_VALUE.
		int ticks = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, remainingTicks));
		if (ticks > 0) {
			player.m_36335_().m_41524_(held.m_41720_(), ticks);
		}
	}

	/**
	 * On a ServerLevel the three bursts are sent with random spread; on any other level each
	 * particle is added locally with its own random motion. The blood count is four times the
	 * configured count, clamped to 12..80, so 5 gives 20 and 30 gives 80.
	 */
	private static void spawnSliceEffects(Level level, Vec3 pos) {
		if (HuntingConfig.SLICE_SOUND_ENABLED.get()) {
			float basePitch = 0.9F;
			float jitter = HuntingConfig.SLICE_SOUND_PITCH_JITTER.get().floatValue();
			// The pitch ranges from 0.9 up to 0.9 plus the configured jitter.
			float pitch = basePitch + level.m_213780_().m_188501_() * jitter;
			level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12393_, SoundSource.BLOCKS, HuntingConfig.SLICE_SOUND_VOLUME.get().floatValue(), pitch);
		}
		if (HuntingConfig.SLICE_PARTICLES_ENABLED.get()) {
			int count = HuntingConfig.SLICE_PARTICLE_COUNT.get();
			Vector3f bloodFrom = new Vector3f(0.9F, 0.1F, 0.1F);
			Vector3f bloodTo = new Vector3f(0.4F, 0.0F, 0.0F);
			int bloodCount = Math.min(80, Math.max(12, count * 4));
			if (level instanceof ServerLevel serverLevel) {
				serverLevel.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, 0.1D, 0.1D, 0.1D, 0.1D);
				serverLevel.m_8767_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6F), pos.f_82479_, pos.f_82480_, pos.f_82481_, bloodCount, 0.25D, 0.2D, 0.25D, 0.2D);
				serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), pos.f_82479_, pos.f_82480_, pos.f_82481_, bloodCount, 0.25D, 0.2D, 0.25D, 0.1D);
			} else {
				for (int i = 0; i < count; i++) {
					double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.1D;
					double vy = level.m_213780_().m_188500_() * 0.1D;
					double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.1D;
					level.m_7106_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, vx, vy, vz);
				}
				for (int i = 0; i < bloodCount; i++) {
					double vx = (level.m_213780_().m_188500_() - 0.5D) * 0.25D;
					double vy = level.m_213780_().m_188500_() * 0.2D;
					double vz = (level.m_213780_().m_188500_() - 0.5D) * 0.25D;
					level.m_7106_(new DustColorTransitionOptions(bloodFrom, bloodTo, 1.6F), pos.f_82479_, pos.f_82480_, pos.f_82481_, vx, vy, vz);
					level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()), pos.f_82479_, pos.f_82480_, pos.f_82481_, vx * 0.4D, vy * 0.4D, vz * 0.4D);
				}
			}
		}
	}
}
