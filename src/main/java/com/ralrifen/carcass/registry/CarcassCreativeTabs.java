/*
 * Registers a single creative tab, "hunting", whose title comes from a translation key, whose icon
 * is the bone knife and whose contents are every item in CarcassItems.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class CarcassCreativeTabs {
    private CarcassCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "carcass");

    public static final RegistryObject<CreativeModeTab> HUNTING = TABS.register("hunting",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.carcass.hunting"))
                    .m_257737_(() -> new ItemStack(CarcassItems.BONE_BUTCHERS_KNIFE.get()))
                    .m_257501_((parameters, output) -> {
                        // Entries show in the tab in the order they are added here; an item
                        // registered in CarcassItems but not added here does not appear in this
                        // tab.
                        output.m_246326_(CarcassItems.BONE_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.FLINT_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.STONE_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.IRON_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.GOLD_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.DIAMOND_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.NETHERITE_BUTCHERS_KNIFE.get());
                        output.m_246326_(CarcassItems.CARCASS.get());
                        output.m_246326_(CarcassItems.BUTCHERS_BLOCK.get());
                    })
                    .m_257652_());
}
