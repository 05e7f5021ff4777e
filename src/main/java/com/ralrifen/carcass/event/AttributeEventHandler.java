/*
 * Adds the EXTRA_SLICES and KNIFE_COOLDOWN attributes to entity type f_20532_ on the mod bus. Item
 * modifiers for those attributes, such as the knife's, can only attach to an entity that has the
 * attribute.
 */
package com.ralrifen.carcass.event;

import com.ralrifen.carcass.registry.CarcassAttributes;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "carcass", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AttributeEventHandler {
    private AttributeEventHandler() {}

    @SubscribeEvent
    public static void onAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, CarcassAttributes.EXTRA_SLICES.get());
        event.add(EntityType.f_20532_, CarcassAttributes.KNIFE_COOLDOWN.get());
    }
}
