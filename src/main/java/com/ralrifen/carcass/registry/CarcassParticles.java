/*
 * Registers the cooldown_message particle type, a SimpleParticleType that carries no data beyond
 * the type itself.
 */
package com.ralrifen.carcass.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CarcassParticles {
    private static final Logger LOGGER = LoggerFactory.getLogger(CarcassParticles.class);
    
    private CarcassParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "carcass");

    public static final RegistryObject<SimpleParticleType> COOLDOWN_MESSAGE =
            PARTICLE_TYPES.register("cooldown_message", () -> {
                // Runs inside the supplier, so the message is logged when Forge builds the entry
                // during registration, not when the class loads.
                LOGGER.info("[CarcassParticles] Registering COOLDOWN_MESSAGE particle type");
                return new SimpleParticleType(false);
            });
}
