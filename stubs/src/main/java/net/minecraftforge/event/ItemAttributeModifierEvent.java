// Stand-in for Forge 47's ItemAttributeModifierEvent (stubs/: the host, not the real Forge).
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    /**
     * Starts empty and is handed out mutable, where Forge's event starts from the item's default
     * modifiers and returns an unmodifiable Multimap view.
     */
    private final List<Map.Entry<Attribute, AttributeModifier>> modifiers = new ArrayList<>();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot) {
        this.stack = stack;
        this.slot = slot;
    }

    public ItemStack getItemStack() { return stack; }

    public EquipmentSlot getSlotType() { return slot; }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.add(Map.entry(attribute, modifier));
    }

    public List<Map.Entry<Attribute, AttributeModifier>> getModifiers() { return modifiers; }
}
