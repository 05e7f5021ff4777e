/*
 * Creates an entity-type DeferredRegister for the carcass namespace; no entity types are
 * registered on it here.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class CarcassEntityTypes {
    private CarcassEntityTypes() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "carcass");
}
