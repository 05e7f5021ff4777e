/*
 * Registers seven butcher's knives, one per tier in CarcassTiers, and block items for the carcass
 * and the butcher's block so both can be held and placed.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CarcassItems {
    private CarcassItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "carcass");

    /**
     * SwordItem adds its damage argument to the tier's attack damage bonus and adds -2.0 to the
     * base attack speed of 4, giving 2 attacks a second. Bone and flint have a bonus of 1, so with
     * the +1 here they deal 2 bonus damage, as stone does with 1 + 1.
     */
    public static final RegistryObject<SwordItem> BONE_BUTCHERS_KNIFE = ITEMS.register("bone_butchers_knife",
            () -> new SwordItem(CarcassTiers.BONE, 1, -2.0f, new Item.Properties()));

    public static final RegistryObject<SwordItem> FLINT_BUTCHERS_KNIFE = ITEMS.register("flint_butchers_knife",
            () -> new SwordItem(CarcassTiers.FLINT, 1, -2.0f, new Item.Properties()));

    public static final RegistryObject<SwordItem> STONE_BUTCHERS_KNIFE = ITEMS.register("stone_butchers_knife",
            () -> new SwordItem(CarcassTiers.STONE, 1, -2.0f, new Item.Properties()));

    /**
     * Iron's tier bonus of 2 already matches, so the higher tiers pass 0: gold ends at 0, diamond
     * at 3 and netherite at 4.
     */
    public static final RegistryObject<SwordItem> IRON_BUTCHERS_KNIFE = ITEMS.register("iron_butchers_knife",
            () -> new SwordItem(CarcassTiers.IRON, 0, -2.0f, new Item.Properties()));

    public static final RegistryObject<SwordItem> GOLD_BUTCHERS_KNIFE = ITEMS.register("gold_butchers_knife",
            () -> new SwordItem(CarcassTiers.GOLD, 0, -2.0f, new Item.Properties()));

    public static final RegistryObject<SwordItem> DIAMOND_BUTCHERS_KNIFE = ITEMS.register("diamond_butchers_knife",
            () -> new SwordItem(CarcassTiers.DIAMOND, 0, -2.0f, new Item.Properties()));

    public static final RegistryObject<SwordItem> NETHERITE_BUTCHERS_KNIFE = ITEMS.register("netherite_butchers_knife",
            () -> new SwordItem(CarcassTiers.NETHERITE, 0, -2.0f, new Item.Properties().m_41486_()));

    public static final RegistryObject<BlockItem> CARCASS = ITEMS.register("carcass",
            () -> new BlockItem(CarcassBlocks.CARCASS.get(), new Item.Properties()));

    public static final RegistryObject<BlockItem> BUTCHERS_BLOCK = ITEMS.register("butchers_block",
            () -> new BlockItem(CarcassBlocks.BUTCHERS_BLOCK.get(), new Item.Properties()));
}
