/*
 * Entry point for the mod loader, doing all its work once in the constructor. It attaches each
 * deferred registry (items, entity types, blocks, block entities, creative tabs, attributes and
 * particle types) to the mod event bus and registers the common hunting config. It also adds a
 * listener that, during inter-mod enqueue, hands a probe-info callback to another mod. The console
 * lines only trace progress.
 */
package com.ralrifen.carcass;

import com.ralrifen.carcass.compat.top.CarcassProbeInfoProvider;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassAttributes;
import com.ralrifen.carcass.registry.CarcassBlockEntities;
import com.ralrifen.carcass.registry.CarcassBlocks;
import com.ralrifen.carcass.registry.CarcassCreativeTabs;
import com.ralrifen.carcass.registry.CarcassEntityTypes;
import com.ralrifen.carcass.registry.CarcassItems;
import com.ralrifen.carcass.registry.CarcassParticles;

import java.util.function.Function;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("carcass")
public class Carcass {
    public static final String MOD_ID = "carcass";

    public Carcass() {
        // Deferred registries only add their entries if they are attached to this bus here, before
        // the loader fires its registry events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        System.out.println("[Carcass] Mod initialization starting...");

        // Register deferred registries
        CarcassItems.ITEMS.register(modEventBus);
        CarcassEntityTypes.ENTITY_TYPES.register(modEventBus);
        CarcassBlocks.BLOCKS.register(modEventBus);
        CarcassBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        CarcassCreativeTabs.TABS.register(modEventBus);
        CarcassAttributes.ATTRIBUTES.register(modEventBus);

        // Register particle types
        System.out.println("[Carcass] Registering particle types...");
        CarcassParticles.PARTICLE_TYPES.register(modEventBus);
        System.out.println("[Carcass] Particle types registered");

        // The COMMON type loads this spec on both client and server, so config values read by
        // block logic exist on either side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HuntingConfig.COMMON_SPEC);

        // The One Probe takes its provider from an inter-mod message, sent only where it is loaded.
        modEventBus.addListener(EventPriority.NORMAL, false, InterModEnqueueEvent.class, event -> {
            // Checking the mod list first means no message is queued for an absent mod. The
            // supplier wraps the method reference as a Function that the receiver calls with its
            // own API object.
            if (ModList.get().isLoaded("theoneprobe"))
                InterModComms.sendTo("theoneprobe", "getTheOneProbe", () -> (Function<Object, Void>) CarcassProbeInfoProvider::register);
        });
        System.out.println("[Carcass] Mod initialization complete");
    }
}
