/*
 * Reworks tooltips for items that KnifeStats places in a knife category. The standard lines for
 * the two carcass attributes are always stripped. When custom tooltips are enabled and
 * Screen.m_96638_() holds, category, efficiency and extra-slice lines are appended.
 * formatExtraSlices turns the fractional slice bonus into a whole count plus a percent chance.
 */
package com.ralrifen.carcass.event;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "carcass", value = Dist.CLIENT)
public class KnifeTooltipEventHandler {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Optional<String> categoryOpt = KnifeStats.getCategory(stack);
        if (categoryOpt.isEmpty()) return;

        // Remove default attribute lines for extra slices and knife cooldown
        String extraKey = "attribute.carcass.extra_slices";
        String cooldownKey = "attribute.carcass.knife_cooldown";
        String extraName = Component.m_237115_(extraKey).getString();
        String cooldownName = Component.m_237115_(cooldownKey).getString();
        // Each line is compared with both the text of the component built from the key and the raw
        // key, so the line is caught in either form. This runs before the config check, so these
        // lines stay hidden even when custom tooltips are off.
        event.getToolTip().removeIf(component -> {
            String text = component.getString();
            return text.contains(extraName) || text.contains(extraKey) ||
                   text.contains(cooldownName) || text.contains(cooldownKey);
        });

        // Check if custom tooltips are enabled
        if (!HuntingConfig.KNIFE_TOOLTIPS_ENABLED.get()) {
            return;
        }

        // Only show custom tooltip when Shift is pressed
        if (!Screen.m_96638_()) {
            return;
        }

        String category = categoryOpt.get();
        int efficiency = KnifeStats.getEfficiency(stack);

        // Add custom tooltips for knife items
        event.getToolTip().add(Component.m_237113_(ChatFormatting.GRAY + "Knife category: " + ChatFormatting.YELLOW + category));
        event.getToolTip().add(Component.m_237113_(ChatFormatting.GRAY + "Efficiency: " + ChatFormatting.GREEN + efficiency));
        // A negative bonus is clamped to 0 before formatting, so it shows as "0".
        double extraSlices = Math.max(0.0D, KnifeStats.getExtraSlicesValue(stack, event.getEntity()));
        event.getToolTip().add(
                Component.m_237110_(
                        "tooltip.carcass.knife.extra_slices",
                        ChatFormatting.AQUA + formatExtraSlices(extraSlices) + ChatFormatting.RESET
                )
        );
    }

    private static String formatExtraSlices(double value) {
        if (value <= 0) {
            return "0";
        }
        // The 1e-6 nudge absorbs floating-point error: 1.9999996 floors to 2, its tiny negative
        // remainder counts as whole, and "2" is printed.
        int guaranteed = (int) Math.floor(value + 1.0E-6D);
        double fractional = value - guaranteed;

        if (fractional <= 1.0E-6D) {
            return Integer.toString(guaranteed);
        }

        int percent = (int) Math.round(fractional * 100.0D);
        // Clamped to 1 to 99 so a real chance never prints as 0% or 100%: 2.004 gives "2 +1%" and
        // 2.998 gives "2 +99%".
        percent = Math.min(99, Math.max(1, percent));

        if (guaranteed <= 0) {
            // With no guaranteed slice, only the chance is shown, so 0.5 gives "50%". Locale.US
            // keeps the digits ASCII.
            return String.format(Locale.US, "%d%%", percent);
        }

        return String.format(Locale.US, "%d +%d%%", guaranteed, percent);
    }
}
