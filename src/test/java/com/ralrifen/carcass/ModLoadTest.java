/*
 * Boots one dedicated-server Host over a temporary directory that already holds a hand-edited
 * common config, then checks what loading leaves behind. It checks the carcass registry entries,
 * the creative tab's contents and order, the two player attributes, and the config as written to
 * disk and read back. All tests share that one Host and directory, so the file written in start is
 * the one the config test reads. It has to exist before Host.start is called.
 */
package com.ralrifen.carcass;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassAttributes;
import com.ralrifen.carcass.registry.CarcassCreativeTabs;
import com.ralrifen.carcass.registry.CarcassItems;
import com.ralrifen.carcass.registry.CarcassParticles;
import com.ralrifen.carcass.util.KnifeStats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Job 1: the host loads the mod as Forge does. */
class ModLoadTest {
    /**
     * JUnit fills this with a fresh directory before start runs; it goes to Host.start, and the
     * config is later read back from dir/config.
     */
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        // A config file from an earlier run, edited by hand: one changed key, one out of range.
        Files.createDirectories(dir.resolve("config"));
        // Only two keys are written: the iron entry moves the iron cooldown off its default of 60,
        // and 9.0 lies above the allowed range.
        Files.writeString(dir.resolve("config/carcass-common.toml"), "knifeCategoryCooldowns = [\"iron=30\"]\nexhaustionPerUse = 9.0\n");
        // Started once for the whole class; every test below reads the state this call leaves.
        host = Host.start(Dist.DEDICATED_SERVER, dir, 1L);
    }

    @Test
    void registersEveryEntryUnderItsId() {
        // Seven tiers, each registered as <tier>_butchers_knife; the id is the assertion message,
        // so a failure names the missing tier.
        for (String id : List.of("bone", "flint", "stone", "iron", "gold", "diamond", "netherite")) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("carcass", id + "_butchers_knife")), id);
        }
        // Each id must have a block, a block entity type and an item under the same name.
        for (String id : List.of("carcass", "butchers_block")) {
            ResourceLocation rl = new ResourceLocation("carcass", id);
            assertNotNull(ForgeRegistries.BLOCKS.getValue(rl));
            assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(rl));
            // The item must be a BlockItem, or the cast throws, and its m_40614_() must be the
            // very block instance registered under the id.
            assertSame(ForgeRegistries.BLOCKS.getValue(rl), ((net.minecraft.world.item.BlockItem) ForgeRegistries.ITEMS.getValue(rl)).m_40614_());
        }
        assertSame(CarcassParticles.COOLDOWN_MESSAGE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("carcass", "cooldown_message")));
        // Compared as an ordered list of registry paths: the seven knives bone through netherite,
        // then carcass and butchers_block, so a reordering or an extra entry fails.
        assertEquals(List.of("bone_butchers_knife", "flint_butchers_knife", "stone_butchers_knife", "iron_butchers_knife", "gold_butchers_knife",
                        "diamond_butchers_knife", "netherite_butchers_knife", "carcass", "butchers_block"),
                CarcassCreativeTabs.HUNTING.get().getDisplayItems().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList());
        assertEquals("Hunting", CarcassCreativeTabs.HUNTING.get().getDisplayName().getString());
        // The icon is checked against the bone knife by item identity, not stack equality.
        assertSame(CarcassItems.BONE_BUTCHERS_KNIFE.get(), CarcassCreativeTabs.HUNTING.get().getIconItem().m_41720_());
    }

    @Test
    void newPlayerCarriesBothAttributes() {
        Player player = host.newPlayer();
        // Both attributes must be present on a fresh player, each reading 0.0 before anything
        // changes them.
        assertEquals(0.0, player.m_21051_(CarcassAttributes.EXTRA_SLICES.get()).m_22135_());
        assertEquals(0.0, player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get()).m_22135_());
    }

    @Test
    void configIsWrittenWithDefaultsAndReadBack() throws Exception {
        assertNotNull(HuntingConfig.COMMON_CONFIG);
        // The loaded config is bound to the very spec object the mod exposes.
        assertSame(HuntingConfig.COMMON_SPEC, HuntingConfig.COMMON_CONFIG.getSpec());
        String file = Files.readString(dir.resolve("config/carcass-common.toml"));
        // Keys missing from the hand-edited file are filled with defaults when it is rewritten;
        // the file is the failure message, so a mismatch prints it whole.
        assertTrue(file.contains("carcassMobList = [\"minecraft:ender_dragon\", \"minecraft:wither\", \"minecraft:warden\"]"), file);
        // 16729156 is 0xFF4444 written as a decimal int, the colour the particle test restores
        // after its changes.
        assertTrue(file.contains("cooldownMessageColor = 16729156"), file);
        // The edited value is read back; the out-of-range one is corrected into 0..4.
        assertEquals(30, KnifeStats.getConfiguredCooldownTicks(new ItemStack(CarcassItems.IRON_BUTCHERS_KNIFE.get())));
        assertEquals(4.0, HuntingConfig.EXHAUSTION_PER_USE.get());
    }
}
