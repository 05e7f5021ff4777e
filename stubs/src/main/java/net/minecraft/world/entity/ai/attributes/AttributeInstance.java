// Stand-in for Minecraft 1.20.1's AttributeInstance: base value plus modifiers, clamped by the
// attribute (stubs/: the host, not the real game).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    /**
     * Takes no dirty callback, unlike the game's constructor, whose callback tells the owning
     * attribute map that a changed value must be sent on; here changes notify nothing.
     */
    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public double getBaseValue() { return baseValue; }

    public void m_22100_(double value) { baseValue = value; }

    public void addModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(UUID id) { modifiers.remove(id); }

    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }

    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) value += m.amount();
        double total = value;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) total += value * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0 + m.amount();
        return attribute.m_6740_(total);
    }
}
