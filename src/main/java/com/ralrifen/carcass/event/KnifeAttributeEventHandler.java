/*
 * Gives a hunter's knife in the main hand two flat additive attribute modifiers: an EXTRA_SLICES
 * bonus and a KNIFE_COOLDOWN value, both read from KnifeStats' configured numbers.
 */
package com.ralrifen.carcass.event;

import com.ralrifen.carcass.registry.CarcassAttributes;
import com.ralrifen.carcass.util.KnifeStats;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "carcass")
public final class KnifeAttributeEventHandler {
    private KnifeAttributeEventHandler() {}

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;

        ItemStack stack = event.getItemStack();
        if (stack.m_41619_() || !KnifeStats.isHuntersKnife(stack)) return;

        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return;

        double extraSlices = KnifeStats.getConfiguredExtraSlices(stack);
        if (extraSlices != 0) {
            // The UUID is hashed from the item ID, so one knife item always gets the same modifier
            // ID and different knives get different ones. Because key already includes its
            // namespace, the iron knife hashes "carcass:carcass:iron_butchers_knife:extra_slices".
            // A zero bonus adds no modifier.
            UUID slicesId = UUID.nameUUIDFromBytes(("carcass:" + key + ":extra_slices").getBytes(StandardCharsets.UTF_8));
            AttributeModifier slicesMod = new AttributeModifier(slicesId, "knife_extra_slices", extraSlices, AttributeModifier.Operation.ADDITION);
            event.addModifier(CarcassAttributes.EXTRA_SLICES.get(), slicesMod);
        }

        // Unlike the slice bonus, the cooldown modifier is added even when the configured value is
        // 0.
        int baseCooldown = KnifeStats.getConfiguredCooldownTicks(stack);
        UUID cooldownId = UUID.nameUUIDFromBytes(("carcass:" + key + ":knife_cooldown").getBytes(StandardCharsets.UTF_8));
        AttributeModifier cooldownMod = new AttributeModifier(
                cooldownId,
                "knife_cooldown",
                baseCooldown,
                AttributeModifier.Operation.ADDITION);
        event.addModifier(CarcassAttributes.KNIFE_COOLDOWN.get(), cooldownMod);
    }
}
