/*
 * Builds a Cloth Config screen that edits HuntingConfig values in two categories, Knives and
 * Drops. Each entry starts from the config's current value, and its save consumer writes the
 * edited value back. Once saving is done, the saving runnable persists the config file and
 * invalidates the KnifeStats cache, so later knife lookups use the new values.
 */
package com.ralrifen.carcass.client;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.util.KnifeStats;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HuntingClothConfigScreen {
    private HuntingClothConfigScreen() {
    }

    public static Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.m_237113_("Carcass Hunting Config"));

        // Invalidation comes after the value writes, so anything KnifeStats caches is rebuilt from
        // the updated lists.
        builder.setSavingRunnable(() -> {
            if (HuntingConfig.COMMON_CONFIG != null) {
                HuntingConfig.COMMON_CONFIG.save();
            }
            KnifeStats.invalidate();
        });

        ConfigEntryBuilder entry = builder.entryBuilder();
        ConfigCategory knives = builder.getOrCreateCategory(Component.m_237113_("Knives"));

        knives.addEntry(entry.startStrList(Component.m_237113_("Category Items"),
                        copyList(HuntingConfig.KNIFE_CATEGORY_ITEMS.get()))
                .setDefaultValue(copyList(HuntingConfig.KNIFE_CATEGORY_ITEMS.get()))
                .setSaveConsumer(list -> HuntingConfig.KNIFE_CATEGORY_ITEMS.set(copyList(list)))
                .setTooltip(Component.m_237113_("Format: category=modid:item,modid:item2 (new categories allowed)"))
                .build());

        knives.addEntry(entry.startStrList(Component.m_237113_("Category Cooldowns"),
                        copyList(HuntingConfig.KNIFE_CATEGORY_COOLDOWN.get()))
                .setDefaultValue(copyList(HuntingConfig.KNIFE_CATEGORY_COOLDOWN.get()))
                .setSaveConsumer(list -> HuntingConfig.KNIFE_CATEGORY_COOLDOWN.set(copyList(list)))
                .setTooltip(Component.m_237113_("Format: category=ticks between cuts"))
                .build());

        knives.addEntry(entry.startStrList(Component.m_237113_("Category Extra Slices"),
                        copyList(HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.get()))
                .setDefaultValue(copyList(HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.get()))
                .setSaveConsumer(list -> HuntingConfig.KNIFE_CATEGORY_EXTRA_SLICES.set(copyList(list)))
                .setTooltip(Component.m_237113_("Format: category=extraSlices (decimals allowed, adds to attribute)"))
                .build());

        // The screen restricts exhaustion per use to between 0 and 4.
        knives.addEntry(entry.startDoubleField(Component.m_237113_("Exhaustion Per Use"), HuntingConfig.EXHAUSTION_PER_USE.get())
                .setDefaultValue(HuntingConfig.EXHAUSTION_PER_USE.get())
                .setMin(0.0D)
                .setMax(4.0D)
                .setSaveConsumer(HuntingConfig.EXHAUSTION_PER_USE::set)
                .build());

        knives.addEntry(entry.startBooleanToggle(Component.m_237113_("Knife Tooltips"), HuntingConfig.KNIFE_TOOLTIPS_ENABLED.get())
                .setDefaultValue(HuntingConfig.KNIFE_TOOLTIPS_ENABLED.get())
                .setSaveConsumer(HuntingConfig.KNIFE_TOOLTIPS_ENABLED::set)
                .setTooltip(Component.m_237113_("Show knife tooltips only while holding Shift"))
                .build());

        ConfigCategory drops = builder.getOrCreateCategory(Component.m_237113_("Drops"));
        drops.addEntry(entry.startStrList(Component.m_237113_("Carcass Whitelist"),
                        copyList(HuntingConfig.CARCASS_WHITELIST.get()))
                .setDefaultValue(copyList(HuntingConfig.CARCASS_WHITELIST.get()))
                .setSaveConsumer(list -> HuntingConfig.CARCASS_WHITELIST.set(copyList(list)))
                .setTooltip(Component.m_237113_("Items captured into carcass. One carcass per mob."))
                .build());

        drops.addEntry(entry.startBooleanToggle(Component.m_237113_("Mob List Is Whitelist"), HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST.get())
                .setDefaultValue(HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST.get())
                .setSaveConsumer(HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST::set)
                .setTooltip(Component.m_237113_("When enabled, only listed mobs use carcass capture."))
                .build());

        drops.addEntry(entry.startStrList(Component.m_237113_("Mob List"),
                        copyList(HuntingConfig.CARCASS_MOB_LIST.get()))
                .setDefaultValue(copyList(HuntingConfig.CARCASS_MOB_LIST.get()))
                .setSaveConsumer(list -> HuntingConfig.CARCASS_MOB_LIST.set(copyList(list)))
                .setTooltip(Component.m_237113_("Mob IDs (modid:entity). Treated as blacklist by default."))
                .build());

        return builder.build();
    }

    /**
     * Config list values are typed as lists of some String subtype, and this copy gives a
     * List<String> that the editor and config can each change without sharing the same list
     * object.
     */
    private static List<String> copyList(List<? extends String> in) {
        return new ArrayList<>(in);
    }
}
