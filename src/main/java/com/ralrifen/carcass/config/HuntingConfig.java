/*
 * Defines the mod's common config. One ForgeConfigSpec builder gathers every option in field
 * order: carcass capture lists, knife category tables, exhaustion per knife use, and the slice and
 * cooldown feedback effects. COMMON_SPEC then freezes them into one spec. When a config event for
 * that spec arrives on the mod bus, the handler keeps the ModConfig and clears KnifeStats' cache
 * so later lookups use the new settings. The shown handlers read options through get() each time
 * they run, so they see reloaded values.
 */
package com.ralrifen.carcass.config;

import com.ralrifen.carcass.util.KnifeStats;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "carcass", bus = Mod.EventBusSubscriber.Bus.MOD)
public class HuntingConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Entries are only checked to be strings. CarcassDropHandler parses them as item IDs and
     * silently skips blank or malformed ones. If no valid ID remains, that handler returns early
     * and capture is off.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CARCASS_WHITELIST = BUILDER
        .comment("Items that, when dropped by a mob, will be captured into a single carcass instead of dropping normally.")
        .defineList("carcassWhitelist", Arrays.asList(
            "minecraft:leather",
            "minecraft:beef",
            "minecraft:porkchop",
            "minecraft:chicken",
            "minecraft:mutton"
        ), o -> o instanceof String);

    /**
     * Read together with CARCASS_MOB_LIST_IS_WHITELIST. In the default blacklist mode these three
     * mobs keep their normal drops. Setting the flag to true with the same list gives carcasses
     * only for these three. A mob type with no registry ID is allowed in blacklist mode and
     * refused in whitelist mode.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CARCASS_MOB_LIST = BUILDER
        .comment("Mob list used as blacklist by default (entity type IDs). Toggle to treat as whitelist.")
        .defineList("carcassMobList", Arrays.asList(
            "minecraft:ender_dragon",
            "minecraft:wither",
            "minecraft:warden"
        ), o -> o instanceof String);

    public static final ForgeConfigSpec.BooleanValue CARCASS_MOB_LIST_IS_WHITELIST = BUILDER
        .comment("When true, carcassMobList is a whitelist. When false, it is a blacklist.")
        .define("carcassMobListIsWhitelist", false);

    /**
     * Each string pairs a category name with a comma-separated list of item IDs. The same category
     * names appear as keys in the cooldown and extra-slice tables below.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KNIFE_CATEGORY_ITEMS = BUILDER
        .comment("Assign items to categories: category=modid:item,modid:item2")
        .defineList("knifeCategoryItems", Arrays.asList(
            "flint=carcass:flint_butchers_knife",
            "stone=carcass:stone_butchers_knife",
            "bone=carcass:bone_butchers_knife",
            "gold=carcass:gold_butchers_knife",
            "iron=carcass:iron_butchers_knife",
            "diamond=carcass:diamond_butchers_knife",
            "netherite=carcass:netherite_butchers_knife"
        ), o -> o instanceof String);

    /**
     * Values are game ticks, at 20 per second, so flint's 100 is a five-second wait between cuts.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KNIFE_CATEGORY_COOLDOWN = BUILDER
        .comment("Knife category cooldown in ticks between cuts: category=ticks")
        .defineList("knifeCategoryCooldowns", Arrays.asList(
            "flint=100",
            "stone=90",
            "bone=80",
            "gold=70",
            "iron=60",
            "diamond=50",
            "netherite=40"
        ), o -> o instanceof String);

    /**
     * The knife tooltip shows these values as a whole part plus a chance, so 2.3 appears as "2
     * +30%". The attribute handler adds no extra-slice modifier when a knife's configured value is
     * 0.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KNIFE_CATEGORY_EXTRA_SLICES = BUILDER
        .comment("Additional slices per category: category=extraSlices (decimals allowed; 2.3 = +2 and 30% chance for +1)")
        .defineList("knifeCategoryExtraSlices", Arrays.asList(
            "flint=0",
            "stone=0",
            "bone=0",
            "gold=1",
            "iron=1",
            "diamond=2",
            "netherite=3"
        ), o -> o instanceof String);

    public static final ForgeConfigSpec.BooleanValue ENABLE_PLAYER_ITEM_COOLDOWN = BUILDER
        .comment("Enable player item cooldown (prevents spam-clicking)")
        .define("enablePlayerItemCooldown", true);

    /**
     * Forge keeps this between 0 and 4. In vanilla, hunger drops one step per 4 accumulated
     * exhaustion, so the default 0.08 costs one step every 50 uses.
     */
    public static final ForgeConfigSpec.DoubleValue EXHAUSTION_PER_USE = BUILDER
        .comment("Exhaustion applied per knife use.")
        .defineInRange("exhaustionPerUse", 0.08, 0.0D, 4.0D);

    public static final ForgeConfigSpec.BooleanValue KNIFE_TOOLTIPS_ENABLED = BUILDER
        .comment("Enable knife tooltips (shown only while holding Shift)")
        .define("knifeTooltipsEnabled", true);

    public static final ForgeConfigSpec.BooleanValue SLICE_PARTICLES_ENABLED = BUILDER
        .comment("Enable particles when slicing a carcass.")
        .define("sliceParticlesEnabled", true);

    public static final ForgeConfigSpec.IntValue SLICE_PARTICLE_COUNT = BUILDER
        .comment("Number of crit particles to spawn when slicing.")
        .defineInRange("sliceParticleCount", 6, 0, 50);

    public static final ForgeConfigSpec.BooleanValue SLICE_SOUND_ENABLED = BUILDER
        .comment("Enable slime step sound when slicing a carcass.")
        .define("sliceSoundEnabled", true);

    public static final ForgeConfigSpec.DoubleValue SLICE_SOUND_VOLUME = BUILDER
        .comment("Volume for slice sound.")
        .defineInRange("sliceSoundVolume", 0.6D, 0.0D, 4.0D);

    public static final ForgeConfigSpec.DoubleValue SLICE_SOUND_PITCH_JITTER = BUILDER
        .comment("Pitch jitter range added to 1.0f for slice sound.")
        .defineInRange("sliceSoundPitchJitter", 0.2D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.BooleanValue ENABLE_RANDOM_COOLDOWN_MESSAGES = BUILDER
        .comment("Enable random cooldown failure messages (MISS, WAIT, etc.)")
        .define("enableRandomCooldownMessages", true);

    public static final ForgeConfigSpec.DoubleValue COOLDOWN_MESSAGE_LIFETIME = BUILDER
        .comment("Lifetime of cooldown message particles in seconds")
        .defineInRange("cooldownMessageLifetime", 2.0D, 0.5D, 10.0D);

    public static final ForgeConfigSpec.DoubleValue COOLDOWN_MESSAGE_SLIDE_SPEED = BUILDER
        .comment("Speed of upward slide animation")
        .defineInRange("cooldownMessageSlideSpeed", 0.02D, 0.0D, 0.1D);

    /**
     * The range ends at 0xFFFFFF, so the value holds only 24-bit RGB and no alpha byte can be set.
     */
    public static final ForgeConfigSpec.IntValue COOLDOWN_MESSAGE_COLOR = BUILDER
        .comment("Color of cooldown messages in hex (0xRRGGBB)")
        .defineInRange("cooldownMessageColor", 0xFF4444, 0, 0xFFFFFF);

    public static final ForgeConfigSpec.BooleanValue COOLDOWN_PARTICLES_ENABLED = BUILDER
        .comment("Enable particles for cooldown failure")
        .define("cooldownParticlesEnabled", true);

    public static final ForgeConfigSpec.IntValue COOLDOWN_PARTICLE_COUNT = BUILDER
        .comment("Number of particles for cooldown failure")
        .defineInRange("cooldownParticleCount", 6, 0, 30);

    public static final ForgeConfigSpec.BooleanValue COOLDOWN_SOUND_ENABLED = BUILDER
        .comment("Enable sound for cooldown failure")
        .define("cooldownSoundEnabled", true);

    public static final ForgeConfigSpec.DoubleValue COOLDOWN_SOUND_VOLUME = BUILDER
        .comment("Volume for cooldown failure sound")
        .defineInRange("cooldownSoundVolume", 0.6D, 0.0D, 2.0D);

    /**
     * Static fields initialize in textual order, so this spec holds only the options defined above
     * it. An option declared below this line would be left out of the config.
     */
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();
    /**
     * Null until the first config event for COMMON_SPEC; only onConfigLoaded assigns it.
     */
    public static ModConfig COMMON_CONFIG;

    @SubscribeEvent
    public static void onConfigLoaded(final ModConfigEvent event) {
        // The identity check ignores events for any other spec. Clearing the KnifeStats cache on
        // each matching event makes its parsed category tables rebuild from the new values.
        if (event.getConfig().getSpec() == COMMON_SPEC) {
            COMMON_CONFIG = event.getConfig();
            KnifeStats.invalidate();
        }
    }
}
