// The stand-in host: loads the mod as Forge does (META-INF/mods.toml, the @Mod class, each
// @Mod.EventBusSubscriber on its bus and side, registries in Forge's order, the COMMON config, the
// client setup events, inter-mod messages) and offers the game actions a run calls. Not the real
// game: see README.md.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static Host instance;

    public final Dist dist;
    public final Path gameDir;
    public final String modId;
    public final Object mod;
    public final IEventBus modBus;
    public final ModLoadingContext context;
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final ServerLevel level;
    public final List<Player> players = new ArrayList<>();

    public static Host get() { return instance; }

    /**
     * Loads the mod once per JVM, as the game start does. installedMods are the stand-in mods
     * present in this run (create, farmersdelight, theoneprobe, jade).
     */
    public static synchronized Host start(Dist dist, Path gameDir, long seed, String... installedMods) {
        if (instance != null) throw new IllegalStateException("The game is already started");
        instance = new Host(dist, gameDir, seed, installedMods);
        instance.load();
        return instance;
    }

    private Host(Dist dist, Path gameDir, long seed, String[] installedMods) {
        this.dist = dist;
        this.gameDir = gameDir;
        this.modId = readModId();
        for (String m : installedMods) ModList.get().add(m);
        ModList.get().add(modId);
        this.context = new ModLoadingContext(modId);
        ModLoadingContext.set(context);
        FMLJavaModLoadingContext loading = new FMLJavaModLoadingContext();
        FMLJavaModLoadingContext.set(loading);
        this.modBus = loading.getModEventBus();
        bootstrapVanilla();
        Language.getInstance().load("minecraft");
        Language.getInstance().load(modId);
        this.level = new ServerLevel(RandomSource.create(seed));
        this.mod = construct();
    }

    private static String readModId() {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Config> mods = toml.get("mods");
            // Only the first [[mods]] entry is read, while Forge loads every mod a mods.toml
            // lists.
            return mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Vanilla entries a run needs, under their ids. */
    private static void bootstrapVanilla() {
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.AIR);
        ForgeRegistries.ITEMS.register(new ResourceLocation("bone"), Items.f_42500_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("flint"), Items.f_42484_);
        Tags.Items.BONES.bind(Items.f_42500_);
        // These vanilla ids get plain items with default properties, so beef or porkchop is not
        // food here as it is in vanilla.
        for (String id : List.of("beef", "leather", "porkchop", "chicken", "mutton", "stick", "rotten_flesh")) {
            ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
        }
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.AIR);
        Block stone = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register(new ResourceLocation("stone"), stone);
        ForgeRegistries.ITEMS.register(new ResourceLocation("stone"), new BlockItem(stone, new Item.Properties()));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.ITEM);
        for (String id : List.of("cow", "pig", "sheep", "chicken", "zombie", "wither", "ender_dragon", "warden")) {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), new EntityType<LivingEntity>());
        }
    }

    /** Finds the @Mod class for the mod id and the subscribers, among the mod's own classes. */
    private Object construct() {
        Class<?> modClass = null;
        List<Class<?>> found = new ArrayList<>();
        for (Class<?> c : classesNaming("net/minecraftforge/fml/common/Mod")) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && s.modid().equals(modId)) found.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        Object instance;
        try {
            instance = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + modClass, e);
        }
        for (Class<?> c : found) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }
        return instance;
    }

    /**
     * Classes beside META-INF/mods.toml whose bytes name the given type (an annotation, say), as
     * the loader's scan of the mod file finds them; they are loaded but not initialised.
     */
    public static List<Class<?>> classesNaming(String internalName) {
        URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        byte[] marker = internalName.getBytes(StandardCharsets.UTF_8);
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (!contains(Files.readAllBytes(p), marker)) continue;
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    out.add(Class.forName(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'), false, Host.class.getClassLoader()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot scan the mod's classes at " + toml, e);
        }
        return out;
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= data.length; i++) {
            for (int j = 0; j < marker.length; j++) if (data[i + j] != marker[j]) continue outer;
            return true;
        }
        return false;
    }

    private void load() {
        for (ForgeRegistry<?> registry : ForgeRegistries.ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeModificationEvent());
        // Every config the mod registered, whatever its type, is read from gameDir/config at load.
        // Forge reads SERVER configs per world from that world's serverconfig folder.
        for (ModConfig config : context.getConfigs()) {
            config.load(gameDir.resolve("config"));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        if (dist == Dist.CLIENT) ClientSide.setup(this);
        // Forge also posts FMLCommonSetupEvent, InterModProcessEvent and FMLLoadCompleteEvent.
        // None of them is posted here, so work the mod does in those never runs.
        modBus.post(new InterModEnqueueEvent());
        Overlays.setup(this);
    }

    // ---- game actions ----

    public static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    public static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

    /** A server player standing in the world, facing north. */
    public Player newPlayer() {
        Player p = new Player(level);
        players.add(p);
        return p;
    }

    public LivingEntity spawn(String entityTypeId, double x, double y, double z) {
        @SuppressWarnings("unchecked")
        EntityType<LivingEntity> type = (EntityType<LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
        LivingEntity e = new LivingEntity(type, level);
        e.setPos(x, y, z);
        return e;
    }

    /** Right-click on a block: the interact event first, then the block's use unless cancelled. */
    public InteractionResult use(Player player, InteractionHand hand, BlockPos pos) {
        Level world = player.m_9236_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = world.m_8055_(pos);
        // Only the block's use runs. Vanilla would next call the held item's useOn when the block
        // passes, and Forge honours the event's separate useBlock and useItem results.
        return state.m_60734_().m_6227_(state, world, pos, player, hand, new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
    }

    /** Places the block item held in the hand at pos: state for placement, set, setPlacedBy. */
    public boolean place(Player player, InteractionHand hand, BlockPos pos) {
        ItemStack stack = player.m_21120_(hand);
        if (!(stack.m_41720_() instanceof BlockItem item)) return false;
        Level world = player.m_9236_();
        // Vanilla's BlockItem.place also checks that the spot can be replaced, applies the stack's
        // BlockEntityTag and plays the place sound; none of that happens here.
        BlockState state = item.m_40614_().m_5573_(new BlockPlaceContext(world, player, hand, stack, pos));
        if (state == null) return false;
        world.setBlock(pos, state);
        item.m_40614_().m_6402_(world, pos, state, player, stack);
        if (!player.m_150110_().f_35937_) stack.shrink(1);
        return true;
    }

    /** Breaks a block: the break event first, then its removal unless cancelled. */
    public boolean breakBlock(Player player, BlockPos pos) {
        Level world = player.m_9236_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, world.m_8055_(pos), player))) return false;
        // This is removal alone, with no playerWillDestroy, destroy or playerDestroy calls, so the
        // block drops nothing, unlike a vanilla survival break.
        return world.m_7471_(pos, false);
    }

    /** A mob's death with its drops: the drops event, then the drops that are left spawn. */
    public List<ItemEntity> kill(LivingEntity mob, ItemStack... drops) {
        List<ItemEntity> entities = new ArrayList<>();
        for (ItemStack s : drops) entities.add(new ItemEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), s));
        if (MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(mob, entities))) return List.of();
        entities.forEach(mob.m_9236_()::m_7967_);
        return entities;
    }

    /** Runs game ticks: the world's time, the players, then the client. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            players.forEach(Player::tick);
            if (dist == Dist.CLIENT) ClientSide.tick(this);
        }
    }

    /** The item entities in the world. */
    public List<ItemEntity> itemEntities() {
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }
}
