/*
 * Client-only registration on the mod event bus. At client setup it registers the Cloth Config
 * screen as this mod's config screen. It binds the butcher's block to its block-entity renderer,
 * and it registers the provider that builds the cooldown message particle.
 */
package com.ralrifen.carcass.client;

import com.ralrifen.carcass.client.particle.CooldownMessageParticleProvider;
import com.ralrifen.carcass.client.render.ButchersBlockRenderer;
import com.ralrifen.carcass.registry.CarcassBlockEntities;
import com.ralrifen.carcass.registry.CarcassParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "carcass", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class CarcassClient {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registration is queued with enqueueWork rather than run directly inside the event
        // handler. The factory ignores the Minecraft instance and opens HuntingClothConfigScreen
        // over the parent screen.
        event.enqueueWork(() -> ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> HuntingClothConfigScreen.create(parent))));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(CarcassBlockEntities.BUTCHERS_BLOCK.get(), ButchersBlockRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        System.out.println("[CarcassClient] registerParticleProviders event fired");
        System.out.println("[CarcassClient] COOLDOWN_MESSAGE particle type: " + CarcassParticles.COOLDOWN_MESSAGE.get());

        CooldownMessageParticleProvider provider = new CooldownMessageParticleProvider();
        // registerSpecial takes a provider instance directly, with no sprite set passed to it.
        event.registerSpecial(CarcassParticles.COOLDOWN_MESSAGE.get(), provider);

        System.out.println("[CarcassClient] Registered CooldownMessageParticleProvider: " + provider);
    }
}
