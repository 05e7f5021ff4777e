// Stand-in for Forge 47's EntityAttributeModificationEvent: adds go into every new entity of the
// type (stubs/: the host, not the real Forge).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        type.attributes().add(attribute);
    }
}
