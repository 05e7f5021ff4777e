// The stand-in host's part for other mods: The One Probe's messages, Jade plugins, the cutting board, Jade and probe looks (stubs/: not the real game).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import vectorwing.farmersdelight.common.block.CuttingBoardBlock;

public final class Overlays {
    private Overlays() {}

    /** What Jade shows for a block: the data the server sent, then the tooltip lines. */
    public record JadeLook(CompoundTag serverData, List<String> lines) {}

    private record Registered<P>(P provider, Class<?> target) {}

    private static final List<Registered<IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private static final List<Registered<IBlockComponentProvider>> componentProviders = new ArrayList<>();
    private static final Map<ResourceLocation, Boolean> jadeConfig = new LinkedHashMap<>();
    private static final List<IProbeInfoProvider> probeProviders = new ArrayList<>();

    private static final class JadeRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
        @Override
        public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target) {
            dataProviders.add(new Registered<>(provider, target));
        }

        @Override
        public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> target) {
            componentProviders.add(new Registered<>(provider, target));
        }

        @Override
        public void addConfig(ResourceLocation key, boolean defaultValue) { jadeConfig.put(key, defaultValue); }
    }

    @SuppressWarnings("unchecked")
    static void setup(Host host) {
        if (ModList.get().isLoaded("farmersdelight")) registerCuttingBoard();
        if (ModList.get().isLoaded("theoneprobe")) {
            ITheOneProbe probe = probeProviders::add;
            for (InterModComms.IMCMessage m : InterModComms.getMessages("theoneprobe")) {
                if (m.method().equals("getTheOneProbe")) ((Function<ITheOneProbe, ?>) m.messageSupplier().get()).apply(probe);
            }
        }
        if (ModList.get().isLoaded("jade")) {
            JadeRegistration registration = new JadeRegistration();
            for (Class<?> c : Host.classesNaming("snownee/jade/api/WailaPlugin")) {
                if (!c.isAnnotationPresent(WailaPlugin.class)) continue;
                IWailaPlugin plugin;
                try {
                    plugin = (IWailaPlugin) c.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct Jade plugin " + c, e);
                }
                plugin.register(registration);
                if (host.dist == Dist.CLIENT) plugin.registerClient(registration);
            }
        }
    }

    /** Farmer's Delight's cutting board: block, item and block entity type as farmersdelight:cutting_board. */
    public static void registerCuttingBoard() {
        ResourceLocation id = new ResourceLocation("farmersdelight", "cutting_board");
        CuttingBoardBlock board = new CuttingBoardBlock();
        ForgeRegistries.BLOCKS.register(id, board);
        ForgeRegistries.ITEMS.register(id, new BlockItem(board, new Item.Properties()));
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(id, board.type);
    }

    /** Sets one of the Jade config switches the plugins added. */
    public static void setJadeConfig(ResourceLocation key, boolean value) {
        if (jadeConfig.replace(key, value) == null) throw new IllegalArgumentException("No Jade config " + key);
    }

    /**
     * Jade looking at a block: the server data providers of its block entity fill a tag, which the
     * client's tooltip providers for its block turn into lines under the config switches.
     */
    public static JadeLook jade(Player player, BlockPos pos) {
        Level level = player.m_9236_();
        BlockEntity be = level.m_7702_(pos);
        CompoundTag data = new CompoundTag();
        BlockAccessor onServer = new BlockAccessor(level, pos, null);
        for (Registered<IServerDataProvider<BlockAccessor>> r : dataProviders) {
            if (r.target.isInstance(be)) r.provider.appendServerData(data, onServer);
        }
        // Copying the tag takes the place of the packet. Jade sends this data from the server,
        // while here both halves run in one call on the same level.
        BlockAccessor onClient = new BlockAccessor(level, pos, data.copy());
        IPluginConfig config = key -> Objects.requireNonNull(jadeConfig.get(key), () -> "No Jade config " + key);
        List<Component> lines = new ArrayList<>();
        for (Registered<IBlockComponentProvider> r : componentProviders) {
            if (r.target.isInstance(onClient.getBlock())) r.provider.appendTooltip(lines::add, onClient, config);
        }
        return new JadeLook(data, lines.stream().map(Component::getString).toList());
    }

    /** The One Probe on a block: its lines, an item shown as [id]. */
    public static List<String> probe(Player player, BlockPos pos) {
        Level level = player.m_9236_();
        List<List<Object>> lines = new ArrayList<>();
        for (IProbeInfoProvider p : probeProviders) {
            // Only the mod's providers run, so The One Probe's own default lines, such as the
            // block name, are absent here.
            p.addProbeInfo(ProbeMode.NORMAL, new ProbeInfo(lines, null), player, level, level.m_8055_(pos), () -> pos);
        }
        return lines.stream().map(line -> line.stream()
                .map(o -> o instanceof ItemStack s ? "[" + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + "]" : ((Component) o).getString())
                .collect(Collectors.joining(" "))).toList();
    }

    /** Each element is a line of its own, except in a horizontal row, which is one line. */
    private record ProbeInfo(List<List<Object>> lines, List<Object> row) implements IProbeInfo {
        @Override
        public IProbeInfo horizontal() {
            List<Object> r = new ArrayList<>();
            lines.add(r);
            return new ProbeInfo(lines, r);
        }

        @Override
        public IProbeInfo item(ItemStack stack) { return add(stack.m_41777_()); }

        @Override
        public IProbeInfo text(Component text) { return add(text); }

        private IProbeInfo add(Object element) {
            if (row == null) lines.add(List.of(element)); else row.add(element);
            return this;
        }
    }
}
