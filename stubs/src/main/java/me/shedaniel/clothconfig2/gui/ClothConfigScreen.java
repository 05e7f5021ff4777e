// Stand-in for Cloth Config's config screen: its categories and entries, and the Save button,
// refused while an entry has an error (stubs/: the host, not the real Cloth Config).
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public Screen getParent() { return parent; }

    /** Host: the entry with this field name, in any category. */
    @SuppressWarnings("unchecked")
    public <T> AbstractConfigListEntry<T> entry(String fieldName) {
        return (AbstractConfigListEntry<T>) entries().filter(e -> e.getFieldName().getString().equals(fieldName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entry " + fieldName));
    }

    private Stream<AbstractConfigListEntry<?>> entries() {
        return categories.stream().flatMap(c -> c.getEntries().stream());
    }

    /** Save: nothing while an entry has an error; else each entry's save consumer, then the saving runnable. */
    public boolean saveAll() {
        if (entries().anyMatch(e -> e.getError().isPresent())) return false;
        entries().forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
        return true;
    }
}
