/*
 * Builds tooltips for a knife held by the client's local player and checks what the mod's handler
 * leaves, with Shift pressed or released through ClientSide. With tooltips on, the knife's two
 * attribute lines are removed in both Shift states, and Shift adds category, efficiency and
 * extra-slice lines. With tooltips off, and on a non-knife item, only the name remains. Shift is
 * released after each test, and config changes are undone in finally.
 */
package com.ralrifen.carcass.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.config.HuntingConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ClientSide;
import standin.Host;

/** Job 8: KnifeTooltipEventHandler on the tooltip of a knife held by the local player. */
class KnifeTooltipTest {
    @TempDir static Path dir;
    static LocalPlayer player;
    static ItemStack knife;
    static final String NAME = "Iron Butcher's Knife";

    @BeforeAll
    static void start() {
        Host.start(Dist.CLIENT, dir, 8L);
        player = Minecraft.m_91087_().f_91074_;
        knife = new ItemStack(Host.item("carcass:iron_butchers_knife"));
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
    }

    @AfterEach
    void releaseShift() { ClientSide.holdShift(false); }

    static List<String> tooltip(ItemStack stack) {
        // Formatting codes are stripped so lines compare as plain text.
        return ClientSide.tooltip(stack, player).stream().map(c -> ChatFormatting.stripFormatting(c.getString())).toList();
    }

    @Test
    void withShiftCategoryEfficiencyAndExtraSlicesReplaceAttributeLines() {
        ClientSide.holdShift(true);
        // The iron knife reads efficiency 1 and one extra slice; no attribute line survives.
        assertEquals(List.of(NAME, "Knife category: iron", "Efficiency: 1", "Extra slices: 1"), tooltip(knife));
    }

    @Test
    void withoutShiftTheAttributeLinesAreStillRemoved() {
        List<String> offered = new ArrayList<>();
        // A HIGHEST-priority listener copies the tooltip as first offered, which shows the two
        // attribute lines the mod's handler then removes. The isEmpty check keeps only the first
        // event, since the listener stays on the bus after this test.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, ItemTooltipEvent.class,
                e -> { if (offered.isEmpty()) e.getToolTip().forEach(c -> offered.add(c.getString())); });
        assertEquals(List.of(NAME), tooltip(knife));
        assertEquals(List.of(NAME, "+1 Extra Slices", "+60 Knife Cooldown"), offered);
    }

    @Test
    void tooltipsOffGainNothingEvenWithShift() {
        HuntingConfig.KNIFE_TOOLTIPS_ENABLED.set(false);
        ClientSide.holdShift(true);
        try {
            // Disabled tooltips add nothing even with Shift held, and still leave only the name.
            assertEquals(List.of(NAME), tooltip(knife));
        } finally {
            HuntingConfig.KNIFE_TOOLTIPS_ENABLED.set(true);
        }
    }

    @Test
    void stickTooltipUntouched() {
        ClientSide.holdShift(true);
        ItemStack stick = new ItemStack(Host.item("minecraft:stick"));
        // The stick's tooltip is its name alone, even with Shift held.
        assertEquals(List.of(stick.m_41786_().getString()), tooltip(stick));
    }

    @Test
    void fractionalExtraSlicesShowGuaranteedPlusPercent() {
        setIronExtraSlices("2.3");
        try {
            ClientSide.holdShift(true);
            // 2.3 splits into the whole 2 and the fraction .3, shown as +30%.
            assertEquals("Extra slices: 2 +30%", tooltip(knife).get(3));
        } finally {
            setIronExtraSlices("1");
        }
    }

    /** Through the config screen, then the knife is taken in hand again so its modifiers are read anew. */
    static void setIronExtraSlices(String value) {
        ClothConfigScreen screen = ClientSide.openConfigScreen();
        AbstractConfigListEntry<List<String>> e = screen.entry("Category Extra Slices");
        // Only the iron= entry is rewritten; the value goes in as typed, so fractions pass
        // through.
        e.setValue(e.getValue().stream().map(s -> s.startsWith("iron=") ? "iron=" + value : s).toList());
        assertTrue(screen.saveAll());
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
    }
}
