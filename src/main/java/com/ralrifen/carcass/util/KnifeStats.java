package com.ralrifen.carcass.util;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Static knife lookups: config-derived maps are rebuilt lazily after invalidate(), while the
 * extra* maps hold code-registered entries that survive reloads and win over config.
 */
public final class KnifeStats {

    private KnifeStats() {}

    /**
     * Null means "not loaded"; ensureLoaded() treats any of the three maps being null as a reason
     * to rebuild all of them.
     */
    private static Map<ResourceLocation, String> itemCategory = null;
    private static Map<String,Integer> categoryCooldown = null; // in ticks
    private static Map<String,Double> categoryExtraSlices = null;
    private static double exhaustionPerUse = 0.0;

   /**
    * Filled only through the add* helpers and never cleared by invalidate(), so registrations
    * persist across config reloads.
    */
   private static final Map<ResourceLocation, String> extraItemCategory = new HashMap<>();
   private static final Map<String, Integer> extraCategoryCooldown = new HashMap<>();
   private static final Map<String, Double> extraCategoryExtraSlices = new HashMap<>();

    private static void reload() {
        // Item -> category
        itemCategory = new HashMap<>();
        // Each entry has the form "category=item1,item2"; an entry with no '=' or more than one
        // splits to a length other than 2 and is skipped whole.
        for (String entry : HuntingConfig.KNIFE_CATEGORY_ITEMS.get()) {
            String[] parts = entry.split("=");
            if (parts.length != 2) continue;
            String cat = parts[0].trim();
            String[] items = parts[1].split(",");
            for (String s : items) {
                // An id that ResourceLocation rejects is dropped alone, so the other items in the
                // same entry still register. If two entries list the same item, the later entry's
                // category wins.
                try {
                    ResourceLocation id = new ResourceLocation(s.trim());
                    itemCategory.put(id, cat);
                } catch (Exception ignored) {}
            }
        }
        // Read on every reload; unlike the maps it is not reset by invalidate(), so it keeps its
        // last loaded value until the next reload.
        exhaustionPerUse = HuntingConfig.EXHAUSTION_PER_USE.get();
        // Category -> cooldown
        categoryCooldown = new HashMap<>();
        for (String entry : HuntingConfig.KNIFE_CATEGORY_COOLDOWN.get()) {
            String[] parts = entry.split("=");
            if (parts.length != 2) continue;
            try {
                String cat = parts[0].trim();
                // Negative tick counts are stored as 0; a non-numeric value skips only this entry.
                int ticks = Integer.parseInt(parts[1].trim());
                categoryCooldown.put(cat, Math.max(0, ticks));
            } catch (Exception ignored) {}

        }
        // Category -> extra slices
        categoryExtraSlices = new HashMap<>();
        for (String entry : HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.get()) {
            String[] parts = entry.split("=");
            if (parts.length != 2) continue;
            try {
                String cat = parts[0].trim();
                // Negative values are stored as 0.0, so "sword=-1.5" reads as no extra slices.
                double extra = Math.max(0.0, Double.parseDouble(parts[1].trim()));
                categoryExtraSlices.put(cat, extra);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Forces the next lookup to re-read HuntingConfig; call after config changes.
     */
    public static void invalidate() {
        itemCategory = null;
        categoryCooldown = null;
        categoryExtraSlices = null;
    }

    private static void ensureLoaded() {
        if (itemCategory == null || categoryCooldown == null || categoryExtraSlices == null) {
            reload();
        }
    }

    public static int getEfficiency(ItemStack knife) {
        // Always a fixed, modest efficiency
        return 1;
    }

    public static void applyExhaustion(Player player) {
        ensureLoaded();
        // Players whose abilities flag is set skip exhaustion, the same check used in damageKnife.
        if (!player.m_150110_().f_35937_) {
            player.m_36399_((float) exhaustionPerUse);
        }
    }

    public static void damageKnife(ItemStack knife, Player player) {
        if (!player.m_150110_().f_35937_) {
            // Costs one durability point; the callback runs with the player's current hand when
            // the stack breaks.
            knife.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
    }

    public static boolean isHuntersKnife(ItemStack stack) {
        ensureLoaded();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return false;
        // Only config-mapped items count here; items registered only through addCategoryItem
        // return false even though getCategory finds them.
        return itemCategory.containsKey(key);
    }

    public static Optional<String> getCategory(ItemStack knife) {
        ensureLoaded();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(knife.m_41720_());
        if (key == null) return Optional.empty();
        // Registered mappings take priority over config for the same item.
        if (extraItemCategory.containsKey(key)) return Optional.of(extraItemCategory.get(key));
        return Optional.ofNullable(itemCategory.get(key));
    }


    /**
     * Gets the configured cooldown (in ticks) for the given knife, based on its category.
     * This does NOT take into account player attributes or potion effects.
     * 
     * @param knife The knife item stack
     * @return The configured cooldown in ticks for this knife's category, or 0 if knife is not configured
     */
    public static int getConfiguredCooldownTicks(ItemStack knife) {
        ensureLoaded();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(knife.m_41720_());
        if (key == null) return 0;
        // getOrDefault evaluates itemCategory.get(key) eagerly; the result is the registered
        // category if present, otherwise the config one, otherwise null.
        String category = extraItemCategory.getOrDefault(key, itemCategory.get(key));
        if (category == null) return 0;
        // Check for registered category cooldown first, then use base config
        if (extraCategoryCooldown.containsKey(category)) {
            // A registered cooldown overrides config even when it is 0.
            return Math.max(0, extraCategoryCooldown.get(category));
        }
        return Math.max(0, categoryCooldown.getOrDefault(category, 0));
    }


    /**
     * Gets the effective knife cooldown in ticks from either the player's attribute (if player is provided)
     * or the base configuration.
     * <p>
     * If the player has a {@link CarcassAttributes#KNIFE_COOLDOWN} attribute instance, its value is used.
     * Otherwise, falls back to the base cooldown from {@link #getConfiguredCooldownTicks(ItemStack)}.
     * 
     * @param knife The knife item stack
     * @param player Optional player whose knife cooldown attribute should be used. If null, falls back to {@link #getConfiguredCooldownTicks(ItemStack)}.
     * @return Cooldown in ticks (the player's attribute value if available, base cooldown otherwise)
     */
    public static int getCooldownTicks(ItemStack knife, @Nullable Player player) {
        // Check player attribute first if player is available
        if (player != null) {
            // When the player has this attribute, its value replaces the configured cooldown
            // entirely, even if the value is 0.
            AttributeInstance attributeInstance = player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get());
            if (attributeInstance != null) {
                // Attribute value is in ticks, truncate to int
                return (int) Math.max(0, attributeInstance.m_22135_());
            }
        }        
        return getConfiguredCooldownTicks(knife);
    }

    /**
     * Gets the effective knife cooldown in ticks with butcher block bonus applied.
     * <p>
     * Resolution order:
     * 1. Cooldown from {@link #getCooldownTicks(ItemStack, Player)}
     * 2. Apply butcher block bonus if {@code onButcherBlock} is true
     * 
     * @param knife The knife item stack
     * @param player Optional player whose knife cooldown attribute should be used (takes precedence over base cooldown)
     * @param onButcherBlock Whether the player is cutting on a butcher block (applies 20% reduction)
     * @return Final cooldown in ticks
     */
    public static int getCooldownTicks(ItemStack knife, @Nullable Player player, boolean onButcherBlock) {
        // For example, a base of 25 ticks on a butcher block gives (int)(25 * 0.8f) = 20, and 3
        // ticks gives 2. Truncation toward zero means a 1-tick cooldown becomes 0.
        int baseCooldown = getCooldownTicks(knife, player);
        
        if (onButcherBlock) {
            // Apply 20% reduction for butcher block (0.8x multiplier)
            // Use multiplication before truncation
            return (int)(baseCooldown * 0.8f);
        }
        
        return baseCooldown;
    }

    /**
     * Gets the player cooldown for item usage in ticks, respecting the global item cooldown toggle.
     * <p>
     * This method checks {@link HuntingConfig#ENABLE_PLAYER_ITEM_COOLDOWN} and returns 0 if disabled.
     * If enabled, uses {@link #getCooldownTicks(ItemStack, Player, boolean)} without a player,
     * so only the configured cooldown applies.
     * 
     * @param knife The knife item stack
     * @param onButcherBlock Whether the player is cutting on a butcher block (applies 20% reduction)
     * @return Cooldown in ticks (0 if player cooldowns are disabled, otherwise calculated from config)
     */
    public static int getPlayerCooldownTicks(ItemStack knife, boolean onButcherBlock) {
        if (!HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.get()) {
            return 0;
        }
        // The null player means any player attribute is ignored; only the configured or registered
        // cooldown applies.
        return getCooldownTicks(knife, null, onButcherBlock);
    }

    /**
     * Gets the configured extra slices value for a knife's category from config (base value before player attribute).
     * <p>
     * <b>Important:</b> This does NOT read player attributes. For the player's attribute value,
     * use {@link #getExtraSlicesValue(ItemStack, Player)}.
     * <p>
     * Resolution order:
     * 1. Registered category extra slices (via {@link #addCategoryExtraSlices})
     * 2. Base config category extra slices ({@link HuntingConfig#KNIFE_CATEGORY_EXTRA_SLICES})
     * 
     * @param knife The knife item stack
     * @return Extra slices value (0 if category not found)
     */
    public static double getConfiguredExtraSlices(ItemStack knife) {
        ensureLoaded();
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(knife.m_41720_());
        if (key == null) return 0.0;
        
        // Same resolution as getConfiguredCooldownTicks: registered item category first, then
        // config.
        String category = extraItemCategory.getOrDefault(key, itemCategory.get(key));
        if (category == null) return 0.0;
        
        // Check for registered category extra slices first, then use base config
        if (extraCategoryExtraSlices.containsKey(category)) {
            return Math.max(0.0, extraCategoryExtraSlices.get(category));
        }
        return Math.max(0.0, categoryExtraSlices.getOrDefault(category, 0.0));
    }


    /**
     * Gets the effective extra slices value as a double.
     * <p>
     * If the player has a {@link CarcassAttributes#EXTRA_SLICES} attribute instance, its value (at least 0) is used.
     * Otherwise, falls back to {@link #getConfiguredExtraSlices(ItemStack)}.
     * 
     * @param knife The knife item stack (used to get base config value)
     * @param player Optional player whose knife extra slices attribute should be used. If null, falls back to {@code getConfiguredExtraSlices(knife)}.
     * @return Extra slices value as double
     */
    public static double getExtraSlicesValue(ItemStack knife, @Nullable Player player) {
        if (player != null) {
            AttributeInstance instance = player.m_21051_(CarcassAttributes.EXTRA_SLICES.get());
            
            if (instance != null) {
                // Any attribute value, including 0, replaces the configured value; negative
                // results are clamped to 0.
                return Math.max(0, instance.m_22135_());
            }
        }
        
        return getConfiguredExtraSlices(knife);
    }

    /**
     * Rolls extra slices using probability for fractional part.
     * Formula: floor(value) + (random.nextDouble() < fractional part ? 1 : 0)
     * 
     * @param knife The knife item stack
     * @param player Optional player whose knife extra slices attribute should be used
     * @param random RandomSource for probability calculation (if null, the fractional part is ignored)
     * @return Number of extra slices to drop (0 or more)
     */
    public static int rollExtraSlices(ItemStack knife, @Nullable Player player, RandomSource random) {
        // For example, 2.3 gives 2 guaranteed slices plus a 30% chance of a third, while 0.7 gives
        // 0 or 1.
        double extraSlicesValue = getExtraSlicesValue(knife, player);
        
        if (extraSlicesValue <= 0.0) {
            return 0;
        }
        
        // Calculate floor (guaranteed extra slices)
        int guaranteedExtra = (int) Math.floor(extraSlicesValue);
        
        // Calculate fractional part (probability of +1)
        double fractionalPart = extraSlicesValue - guaranteedExtra;
        
        // Roll for the fractional part using the given random source
        if (fractionalPart > 0.0 && random != null && random.m_188500_() < fractionalPart) {
            guaranteedExtra += 1;
        }
        
        return guaranteedExtra;
    }

    // Registration helpers
    /**
     * Registers an item to a category.
     * <p>
     * Registered items take precedence over configured ones in {@link #getCategory(ItemStack)},
     * {@link #getConfiguredCooldownTicks(ItemStack)} and {@link #getConfiguredExtraSlices(ItemStack)}.
     * 
     * @param category The category name
     * @param itemId The ResourceLocation of the item to register
     */
    public static void addCategoryItem(String category, ResourceLocation itemId) {
        // Overwrites any earlier registration of the same item; the mapping persists through
        // invalidate().
        extraItemCategory.put(itemId, category);
    }

    /**
     * The value is clamped to 0 or more before it is stored; it is read as the category's extra
     * slices value.
     */
    public static void addCategoryExtraSlices(String category, double extraSlices) {
        extraCategoryExtraSlices.put(category, Math.max(0.0, extraSlices));
    }

    public static void addCategoryCooldown(String category, int ticks) {
        // The value is clamped to 0 or more, and this entry then takes priority over any config
        // cooldown for the category.
        extraCategoryCooldown.put(category, Math.max(0, ticks));
    }

    /**
     * Sets the base value of the player's knife cooldown attribute.
     * All cooldown values are in ticks.
     * The value is clamped to [-1024, 1024].
     * 
     * @param player The player whose cooldown attribute should be set
     * @param ticks Cooldown value in ticks
     */
    public static void setPlayerCooldownAttribute(@Nullable Player player, double ticks) {
        if (player == null) {
            return;
        }
        AttributeInstance attributeInstance = player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get());
        if (attributeInstance == null) {
            return; // Attribute not available
        }
        // Only the base value is set; attribute modifiers still apply on top. getCooldownTicks
        // clamps the final value to at least 0.
        double clamped = Math.max(-1024.0, Math.min(1024.0, ticks));
        attributeInstance.m_22100_(clamped);
    }

    /**
     * Sets the base value of the player's extra slices attribute.
     * Value is clamped to [0, 1024] (negative values don't make sense for extra slices).
     * 
     * @param player The player whose extra slices attribute should be set
     * @param slices Extra slices value
     */
    public static void setPlayerExtraSlicesAttribute(@Nullable Player player, double slices) {
        if (player == null) {
            return;
        }
        AttributeInstance attributeInstance = player.m_21051_(CarcassAttributes.EXTRA_SLICES.get());
        if (attributeInstance == null) {
            return; // Attribute not available
        }
        // Clamp to reasonable range [0, 1024]
        double clamped = Math.max(0.0, Math.min(1024.0, slices));
        // Only the base value is set; attribute modifiers still apply on top of it.
        attributeInstance.m_22100_(clamped);
    }

    /**
     * Resets the base values of the player's knife cooldown and extra slices attributes to 0,
     * undoing values set via {@link #setPlayerCooldownAttribute} and {@link #setPlayerExtraSlicesAttribute}.
     * 
     * @param player The player whose attribute overrides should be cleared
     */
    public static void clearPlayerAttributeOverrides(@Nullable Player player) {
        if (player == null) {
            return;
        }
        
        // Clear cooldown override
        AttributeInstance cooldownInstance = player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get());
        if (cooldownInstance != null) {
            // Sets the base to 0 rather than removing the attribute, so getCooldownTicks still
            // reads the attribute (now 0 plus modifiers) instead of falling back to config.
            cooldownInstance.m_22100_(0.0);
        }
        
        // Clear extra slices override
        AttributeInstance extraSlicesInstance = player.m_21051_(CarcassAttributes.EXTRA_SLICES.get());
        if (extraSlicesInstance != null) {
            extraSlicesInstance.m_22100_(0.0);
        }
    }
}
