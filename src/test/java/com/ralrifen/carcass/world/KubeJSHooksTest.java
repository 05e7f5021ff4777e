/*
 * Checks the script hooks. Category hooks replace the config answers KnifeStats gives for a
 * category, and per-player overrides change the player's knife attributes, and so the slices and
 * cooldown of a real cut, until they are cleared. The test runs on Fixture's shared host, so a cut
 * goes through the same path as in CarcassBlockTest.
 */
package com.ralrifen.carcass.world;

import static com.ralrifen.carcass.world.Fixture.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.kubejs.CarcassKubeJSHooks;
import com.ralrifen.carcass.registry.CarcassAttributes;
import com.ralrifen.carcass.util.KnifeStats;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 16: the script hooks change what KnifeStats answers and what a cut gives. */
class KubeJSHooksTest {
    @BeforeAll
    static void start() throws Exception { Fixture.start(); }

    @Test
    void categoryHooksWinOverTheConfig() {
        // Mapping the stick to iron lets getCategory find the category, yet isHuntersKnife still
        // answers false for it.
        CarcassKubeJSHooks.setKnifeCategoryItem("iron", "minecraft:stick");
        CarcassKubeJSHooks.setKnifeCategoryCooldown("iron", 20);
        CarcassKubeJSHooks.setKnifeCategoryExtraSlices("iron", 2.0);
        ItemStack stick = stack("minecraft:stick", 1);
        assertEquals("iron", KnifeStats.getCategory(stick).orElseThrow());
        assertFalse(KnifeStats.isHuntersKnife(stick));
        // The hooked values, 20 ticks and 2.0 slices, replace iron's 60 and 1.0.
        assertEquals(20, KnifeStats.getConfiguredCooldownTicks(stack("carcass:iron_butchers_knife", 1)));
        assertEquals(2.0, KnifeStats.getConfiguredExtraSlices(stack("carcass:iron_butchers_knife", 1)));
        // An item id that does not parse is refused with an exception rather than being skipped.
        assertThrows(IllegalArgumentException.class, () -> CarcassKubeJSHooks.setKnifeCategoryItem("gold", "Bad Id"));
    }

    @Test
    void playerOverridesChangeTheCutsUntilCleared() {
        Player player = holding(stack("carcass:diamond_butchers_knife", 1));
        CarcassKubeJSHooks.setPlayerKnifeCategoryExtraSlices(player, "diamond", 1.0);
        // The -30 cooldown works out against the diamond knife's 50 ticks, seen below, to give 20.
        CarcassKubeJSHooks.setPlayerKnifeCategoryCooldown(player, "diamond", -30);
        BlockPos pos = nextPos();
        CarcassBlockEntity carcass = placeCarcass(pos, stack("minecraft:beef", 9));
        long now = host.level.m_46467_();
        takeDrops();
        host.use(player, MAIN_HAND, pos);
        // The 9 beef allow up to 9 slices, and this cut gives 4.
        assertEquals(4, takeDrops().size());
        assertEquals(now + 20, carcass.getCooldownUntilTick());

        CarcassKubeJSHooks.clearPlayerKnifeOverrides(player);
        // Clearing sets both base values back to 0, so the cooldown returns to the diamond knife's
        // own 50.
        assertEquals(0.0, player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get()).getBaseValue());
        assertEquals(0.0, player.m_21051_(CarcassAttributes.EXTRA_SLICES.get()).getBaseValue());
        assertEquals(50, KnifeStats.getCooldownTicks(player.m_21120_(MAIN_HAND), player));
        CarcassKubeJSHooks.setPlayerKnifeCategoryCooldown(player, "diamond", 5000);
        // The 5000 asked for is stored as a base value of 1024.
        assertEquals(1024.0, player.m_21051_(CarcassAttributes.KNIFE_COOLDOWN.get()).getBaseValue());
    }
}
