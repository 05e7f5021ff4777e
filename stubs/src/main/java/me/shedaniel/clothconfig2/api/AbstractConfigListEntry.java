// Stand-in for Cloth Config's AbstractConfigListEntry: an editable value with its default, error
// check and save consumer (stubs/: the host, not the real Cloth Config).
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Concrete and holding the value itself; Cloth Config's class is abstract.
 */
public class AbstractConfigListEntry<T> {
    private final Component name;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private final Component[] tooltip;
    private final Function<T, Optional<Component>> errorCheck;
    private T value;

    public AbstractConfigListEntry(Component name, T value, T defaultValue, Consumer<T> saveConsumer, Component[] tooltip,
                                   Function<T, Optional<Component>> errorCheck) {
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.tooltip = tooltip;
        this.errorCheck = errorCheck;
    }

    public Component getFieldName() { return name; }

    public Component[] getTooltip() { return tooltip; }

    public T getValue() { return value; }

    /** Host: what the player types or toggles in the field. */
    public void setValue(T value) { this.value = value; }

    public Optional<T> getDefaultValue() { return Optional.ofNullable(defaultValue); }

    public Optional<Component> getError() { return errorCheck.apply(value); }

    public void save() { saveConsumer.accept(value); }
}
