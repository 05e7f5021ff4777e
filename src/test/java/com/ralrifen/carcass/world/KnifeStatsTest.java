/*
 * Checks knife stats: the attribute modifiers a knife in the main hand adds, how the config lists
 * are parsed, how a fractional extra slice becomes a random roll, and how the player cooldown is
 * worked out. Config changes are set back afterwards, and KnifeStats.invalidate is called whenever
 * the lists change, so the next read parses them again. All tests run on Fixture's shared host.
 */
package com.ralrifen.carcass.world;

import static com.ralrifen.carcass.world.Fixture.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassAttributes;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 6: knife attributes from the main hand, and the config lists as KnifeStats reads them. */
class KnifeStatsTest {
    @BeforeAll
    static void start() throws Exception { Fixture.start(); }

    /**
     * This returns the value of the attribute instance on the player, which includes any
     * modifiers.
     */
    private static double value(Player p, net.minecraft.world.entity.ai.attributes.Attribute a) { return p.m_21051_(a).m_22135_(); }

    @Test
    void knifeInTheMainHandAddsItsCategoryModifiers() {
        Player player = holding(stack("carcass:iron_butchers_knife", 1));
        // An iron knife in the main hand adds a 60-tick cooldown and 1 extra slice; an empty main
        // hand gives 0 for both.
        assertEquals(60.0, value(player, CarcassAttributes.KNIFE_COOLDOWN.get()));
        assertEquals(1.0, value(player, CarcassAttributes.EXTRA_SLICES.get()));
        player.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        assertEquals(0.0, value(player, CarcassAttributes.KNIFE_COOLDOWN.get()));
        assertEquals(0.0, value(player, CarcassAttributes.EXTRA_SLICES.get()));
        player.setItemInHand(InteractionHand.OFF_HAND, stack("carcass:iron_butchers_knife", 1));
        // A knife held only in the off hand adds nothing.
        assertEquals(0.0, value(player, CarcassAttributes.KNIFE_COOLDOWN.get()));
        // A stone knife has no extra slices, so only its cooldown modifier is added.
        player.setItemInHand(MAIN_HAND, stack("carcass:stone_butchers_knife", 1));
        assertEquals(90.0, value(player, CarcassAttributes.KNIFE_COOLDOWN.get()));
        assertEquals(0.0, value(player, CarcassAttributes.EXTRA_SLICES.get()));
    }

    @Test
    void configListsAreParsedAsTheirCommentsSay() {
        // One entry lists several ids separated by commas; the invalid "Bad Id" does not stop
        // "minecraft:stick" from becoming a knife, and the diamond knife, no longer listed, stops
        // counting as one.
        HuntingConfig.KNIFE_CATEGORY_ITEMS.set(List.of("iron=carcass:iron_butchers_knife,Bad Id,minecraft:stick", "broken", "a=b=c", "gold=carcass:gold_butchers_knife"));
        // A negative cooldown and the non-number "abc" both end up as 0 ticks, and a negative
        // extra slice count reads as 0.0.
        HuntingConfig.KNIFE_CATEGORY_COOLDOWN.set(List.of("iron=-5", "gold=abc", "noequals"));
        HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.set(List.of("iron=-1.5", "gold=2.5"));
        // This is needed so the changed lists are parsed again; the finally block does the same
        // after restoring the defaults.
        KnifeStats.invalidate();
        try {
            ItemStack iron = stack("carcass:iron_butchers_knife", 1);
            ItemStack gold = stack("carcass:gold_butchers_knife", 1);
            assertTrue(KnifeStats.isHuntersKnife(stack("minecraft:stick", 1)));
            assertFalse(KnifeStats.isHuntersKnife(stack("carcass:diamond_butchers_knife", 1)));
            assertEquals(0, KnifeStats.getConfiguredCooldownTicks(iron));
            assertEquals(0, KnifeStats.getConfiguredCooldownTicks(gold));
            assertEquals(0.0, KnifeStats.getConfiguredExtraSlices(iron));
            assertEquals(2.5, KnifeStats.getConfiguredExtraSlices(gold));
        } finally {
            HuntingConfig.KNIFE_CATEGORY_ITEMS.set(HuntingConfig.KNIFE_CATEGORY_ITEMS.getDefault());
            HuntingConfig.KNIFE_CATEGORY_COOLDOWN.set(HuntingConfig.KNIFE_CATEGORY_COOLDOWN.getDefault());
            HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.set(HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.getDefault());
            KnifeStats.invalidate();
        }
    }

    @Test
    void fractionalExtraSlicesAreAChance() {
        Player player = host.newPlayer();
        // A base of 2.3 always gives 2 or 3 extra slices, with 3 about 30% of the time, checked as
        // 300 ± 60 out of 1000 rolls.
        player.m_21051_(CarcassAttributes.EXTRA_SLICES.get()).m_22100_(2.3);
        RandomSource random = RandomSource.create(3);
        int[] seen = new int[5];
        for (int i = 0; i < 1000; i++) seen[KnifeStats.rollExtraSlices(ItemStack.f_41583_, player, random)]++;
        assertEquals(1000, seen[2] + seen[3]);
        assertEquals(300, seen[3], 60);
        // With no random source the roll is 2, only the whole part of 2.3.
        assertEquals(2, KnifeStats.rollExtraSlices(ItemStack.f_41583_, player, null));
    }

    @Test
    void playerCooldownIgnoresThePlayersAttributeAndCanBeSwitchedOff() {
        ItemStack iron = stack("carcass:iron_butchers_knife", 1);
        Player player = holding(iron);
        player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get()).m_22100_(-100);
        // The knife's 60 ticks plus the player's -100 would be -40, so the result is held at 0.
        assertEquals(0, KnifeStats.getCooldownTicks(iron, player, false));
        // With the flag true the result is 48, the 20% shorter butcher's block figure worked from
        // the knife's 60, so the player's -100 is not applied.
        assertEquals(48, KnifeStats.getPlayerCooldownTicks(iron, true));
        HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.set(false);
        assertEquals(0, KnifeStats.getPlayerCooldownTicks(iron, false));
        HuntingConfig.ENABLE_PLAYER_ITEM_COOLDOWN.set(true);
    }
}
