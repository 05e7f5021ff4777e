// The stand-in host's client side: the Minecraft client of the one-player game, the client
// setup events and the client actions a run calls (stubs/: not the real game; see README.md).
package standin;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Builds the one-player client world and its local player, then posts the client setup, renderer
 * and particle provider events to the mod bus and creates each registered block entity renderer
 * once. The actions afterwards return what the recording renderer and font captured rather than
 * drawing.
 */
public final class ClientSide {
    public static final int FULL_BRIGHT = 0xF000F0, NO_OVERLAY = 0xA0000;
    private static final DecimalFormat AMOUNT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private static ClientLevel level;

    private ClientSide() {}

    static void setup(Host host) {
        level = new ClientLevel(RandomSource.create(0L));
        LocalPlayer player = new LocalPlayer(level);
        level.m_7967_(player);
        new Minecraft(level, player);
        host.level.client = level;
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        host.modBus.post(setup);
        setup.runWork();
        host.modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        host.modBus.post(new RegisterParticleProvidersEvent(level.providers));
    }

    static void tick(Host host) {
        level.tick();
        level.tickParticles();
    }

    // ---- client actions ----

    /** Tooltip of a stack: its name, a line per main-hand attribute modifier, then ItemTooltipEvent. */
    public static List<Component> tooltip(ItemStack stack, Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        // Unlike vanilla, there is no slot header line and the player's base attack damage and
        // speed are not added in. Every modifier also shows as a flat amount whatever its
        // operation, where vanilla shows multiplying ones as percentages.
        for (Map.Entry<Attribute, AttributeModifier> e : stack.getAttributeModifiers(EquipmentSlot.MAINHAND)) {
            double amount = e.getValue().amount();
            String name = Component.m_237115_(e.getKey().m_22087_()).getString();
            lines.add(Component.m_237113_((amount >= 0 ? "+" : "") + AMOUNT.format(amount) + " " + name));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, lines));
        return lines;
    }

    public static void holdShift(boolean down) { Screen.setShiftDown(down); }

    /** Opens the mod's config screen through its registered ConfigScreenFactory (from the title screen). */
    public static ClothConfigScreen openConfigScreen() {
        ConfigScreenHandler.ConfigScreenFactory factory = Host.get().context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        if (factory == null) throw new IllegalStateException("The mod registered no config screen");
        return (ClothConfigScreen) factory.screenFunction().apply(Minecraft.m_91087_(), null);
    }

    /** The server's block at pos reaches the client with its chunk: same state, block entity loaded from its update tag. */
    public static BlockEntity syncBlock(BlockPos pos) {
        Host host = Host.get();
        level.setBlock(pos, host.level.m_8055_(pos));
        BlockEntity server = host.level.m_7702_(pos), client = level.m_7702_(pos);
        // This calls load directly, so a handleUpdateTag override in the mod is skipped, though
        // Forge's client chunk loading would call it.
        if (server != null && client != null) client.m_142466_(server.m_5995_());
        return client;
    }

    /** Renders a block entity with its registered renderer; returns the items it drew. */
    @SuppressWarnings("unchecked")
    public static List<ItemRenderer.Rendered> render(BlockEntity entity, float partialTick) {
        BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(entity.getType());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        Minecraft mc = Minecraft.m_91087_();
        List<ItemRenderer.Rendered> out = mc.m_91291_().rendered;
        int from = out.size();
        PoseStack poseStack = new PoseStack();
        renderer.m_6922_(entity, partialTick, poseStack, mc.m_91269_().m_110104_(), FULL_BRIGHT, NO_OVERLAY);
        if (!poseStack.clear()) throw new IllegalStateException("Pose stack not empty");
        return List.copyOf(out.subList(from, out.size()));
    }

    /** Renders the live particles seen from the camera; returns the strings drawn. */
    public static List<Font.Drawn> renderParticles(Camera camera, float partialTicks) {
        List<Font.Drawn> out = Minecraft.m_91087_().f_91062_.drawn;
        int from = out.size();
        VertexConsumer consumer = new VertexConsumer() {};
        for (Particle p : level.alive) p.m_5744_(consumer, camera, partialTicks);
        return List.copyOf(out.subList(from, out.size()));
    }
}
