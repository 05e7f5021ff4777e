/*
 * Opens the Cloth Config screen on a client Host, edits entries by their labels and saves. It then
 * checks both the TOML file on disk and the values the mod reads through KnifeStats and
 * HuntingConfig. Both tests write to one file. The refusing test snapshots the file before it
 * edits anything and expects it unchanged, so it holds whichever test runs first.
 */
package com.ralrifen.carcass.client;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.util.KnifeStats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ClientSide;
import standin.Host;

/** Job 7: the config screen registered by CarcassClient. */
class ConfigScreenTest {
    @TempDir static Path dir;
    static Host host;
    static Path file;

    @BeforeAll
    static void start() {
        host = Host.start(Dist.CLIENT, dir, 7L);
        file = dir.resolve("config/carcass-common.toml");
    }

    @Test
    void editedEntriesAreSavedToFileAndKnifeCacheDropped() throws Exception {
        ItemStack iron = new ItemStack(Host.item("carcass:iron_butchers_knife"));
        // Read once before editing, so the later read of the same stack shows whether the saved
        // value took effect.
        assertEquals(60, KnifeStats.getConfiguredCooldownTicks(iron));
        ClothConfigScreen screen = ClientSide.openConfigScreen();
        screen.<Double>entry("Exhaustion Per Use").setValue(0.5);
        AbstractConfigListEntry<List<String>> cooldowns = screen.entry("Category Cooldowns");
        // Only the iron=60 entry is replaced; every other category passes through unchanged.
        cooldowns.setValue(cooldowns.getValue().stream().map(s -> s.equals("iron=60") ? "iron=30" : s).toList());
        assertTrue(screen.saveAll());

        // Parsed as TOML rather than matched as text, so layout and comments in the file don't
        // matter.
        Config saved = new TomlParser().parse(Files.readString(file));
        assertEquals(0.5, saved.<Double>get("exhaustionPerUse"));
        assertTrue(saved.<List<String>>get("knifeCategoryCooldowns").contains("iron=30"));
        assertEquals(30, KnifeStats.getConfiguredCooldownTicks(iron));
        Player player = host.newPlayer();
        KnifeStats.applyExhaustion(player);
        // A fresh player starts at 0 exhaustion, so one use leaves exactly the saved 0.5.
        assertEquals(0.5f, player.getExhaustion());
    }

    @Test
    void valueOutOfFieldBoundsRefusesTheWholeSave() throws Exception {
        String before = Files.readString(file);
        ClothConfigScreen screen = ClientSide.openConfigScreen();
        // 5.0 is above the 0..4 range the mod keeps exhaustion in.
        screen.<Double>entry("Exhaustion Per Use").setValue(5.0);
        // A valid change in the same screen, which must not be written either.
        screen.<Boolean>entry("Knife Tooltips").setValue(false);
        assertFalse(screen.saveAll());
        assertEquals(before, Files.readString(file));
        // Neither the file nor the live value moved: the tooltip flag is still true.
        assertTrue(HuntingConfig.KNIFE_TOOLTIPS_ENABLED.get());
    }
}
