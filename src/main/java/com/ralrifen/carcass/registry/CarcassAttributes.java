/*
 * Registers two attributes in the carcass namespace; the RegistryObjects resolve only once
 * ATTRIBUTES has been registered on the mod event bus.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CarcassAttributes {
    private CarcassAttributes() {}

    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "carcass");

    public static final RegistryObject<Attribute> EXTRA_SLICES = ATTRIBUTES.register("extra_slices",
            () -> new RangedAttribute("attribute.carcass.extra_slices", 0.0, 0.0, 1024.0).m_22084_(true));

    /**
     * RangedAttribute clamps values to its bounds, so extra slices stay between 0 and 1024 while
     * this cooldown attribute may also go down to -1024.
     */
    public static final RegistryObject<Attribute> KNIFE_COOLDOWN = ATTRIBUTES.register("knife_cooldown",
            () -> new RangedAttribute("attribute.carcass.knife_cooldown", 0.0, -1024.0, 1024.0).m_22084_(true));
}
