// Stand-in for Minecraft 1.20.1's LivingEntity: hands, and attributes whose main-hand modifiers
// come from ItemAttributeModifierEvent (through the stack) when the item is put in the hand (stubs/: the host).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final List<Map.Entry<AttributeInstance, UUID>> handModifiers = new ArrayList<>();
    private ItemStack modifiersFrom = ItemStack.f_41583_;
    public final List<InteractionHand> brokenInHand = new ArrayList<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : type.attributes()) attributes.put(a, new AttributeInstance(a));
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
        if (hand == InteractionHand.MAIN_HAND) refreshHandModifiers();
    }

    /**
     * Always the main hand; the game's gives the hand of the item in use.
     */
    public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }

    /** Tells watchers that the item in the hand broke. */
    public void m_21190_(InteractionHand hand) { brokenInHand.add(hand); }

    private void refreshHandModifiers() {
        handModifiers.forEach(e -> e.getKey().removeModifier(e.getValue()));
        handModifiers.clear();
        modifiersFrom = m_21120_(InteractionHand.MAIN_HAND);
        if (modifiersFrom.m_41619_()) return;
        for (Map.Entry<Attribute, AttributeModifier> e : modifiersFrom.getAttributeModifiers(EquipmentSlot.MAINHAND)) {
            AttributeInstance instance = m_21051_(e.getKey());
            if (instance == null) continue;
            instance.addModifier(e.getValue());
            handModifiers.add(Map.entry(instance, e.getValue().id()));
        }
    }

    /** As the game does each tick: a main-hand item that changed or ran out changes the modifiers. */
    @Override
    public void tick() {
        ItemStack held = m_21120_(InteractionHand.MAIN_HAND);
        // Compares stacks by identity, so damage to the same stack refreshes nothing; the game
        // compares by content.
        if (held != modifiersFrom || (held.m_41619_() && !handModifiers.isEmpty())) refreshHandModifiers();
    }
}
