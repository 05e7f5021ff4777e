/*
 * Defines bone and flint tiers with ForgeTier and aliases the vanilla tiers, so each knife in
 * CarcassItems takes its tier from here.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public final class CarcassTiers {
    private CarcassTiers() {}

    /**
     * Arguments in order: harvest level, uses, mining speed, attack damage bonus, enchantability,
     * tag and repair ingredient; flint differs from bone in mining speed, 5.5 against 5.0,
     * enchantability, 12 against 10, and repair item.
     */
    public static final Tier BONE = new ForgeTier(
            1,
            150,
            5.0f,
            1.0f,
            10,
            BlockTags.f_144286_,
            () -> Ingredient.m_43929_(Items.f_42500_)
    );

    public static final Tier FLINT = new ForgeTier(
            1,
            150,
            5.5f,
            1.0f,
            12,
            BlockTags.f_144286_,
            () -> Ingredient.m_43929_(Items.f_42484_)
    );

    public static final Tier STONE = Tiers.STONE;
    public static final Tier IRON = Tiers.IRON;
    public static final Tier GOLD = Tiers.GOLD;
    public static final Tier DIAMOND = Tiers.DIAMOND;
    public static final Tier NETHERITE = Tiers.NETHERITE;
}
