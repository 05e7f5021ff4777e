/*
 * Static pass-through setters that hand knife settings to KnifeStats: three set per-category item,
 * extra-slice and cooldown values, and three set or clear per-player values.
 */
package com.ralrifen.carcass.kubejs;

import com.ralrifen.carcass.util.KnifeStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class CarcassKubeJSHooks {

    private CarcassKubeJSHooks() {}

    /**
     * The id string becomes a ResourceLocation first, so an id without a namespace such as
     * "iron_sword" resolves to minecraft:iron_sword, and one with characters not allowed in ids
     * makes the constructor throw.
     */
    public static void setKnifeCategoryItem(String category, String itemId) {
        KnifeStats.addCategoryItem(category, new ResourceLocation(itemId));
    }

    public static void setKnifeCategoryExtraSlices(String category, double extraSlices) {
        KnifeStats.addCategoryExtraSlices(category, extraSlices);
    }

    public static void setKnifeCategoryCooldown(String category, int ticks) {
        KnifeStats.addCategoryCooldown(category, ticks);
    }

    public static void setPlayerKnifeCategoryCooldown(Player player, String category, int ticks) {
        KnifeStats.setPlayerCooldownAttribute(player, ticks);
    }

    public static void setPlayerKnifeCategoryExtraSlices(Player player, String category, double extraSlices) {
        KnifeStats.setPlayerExtraSlicesAttribute(player, extraSlices);
    }

    public static void clearPlayerKnifeOverrides(Player player) {
        KnifeStats.clearPlayerAttributeOverrides(player);
    }
}
