// Stand-in for Cloth Config's FieldBuilder and the string list, double and boolean builders the
// mod uses; a double field's bounds make an out-of-range value an error
// (stubs/: the host, not the real Cloth Config).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    private final Component name;
    private final T value;
    private T defaultValue;
    private Consumer<T> saveConsumer = v -> {};
    private Component[] tooltip = {};

    protected FieldBuilder(Component name, T value) {
        this.name = name;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() { return (SELF) this; }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    protected Optional<Component> error(T value) { return Optional.empty(); }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(name, value, defaultValue, saveConsumer, tooltip, this::error);
    }

    public static final class StringListBuilder extends FieldBuilder<List<String>, StringListBuilder> {
        public StringListBuilder(Component name, List<String> value) { super(name, value); }
    }

    public static final class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
        public BooleanToggleBuilder(Component name, boolean value) { super(name, value); }
    }

    public static final class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
        private double min = Double.NEGATIVE_INFINITY, max = Double.POSITIVE_INFINITY;

        public DoubleFieldBuilder(Component name, double value) { super(name, value); }

        public DoubleFieldBuilder setMin(double min) {
            this.min = min;
            return this;
        }

        public DoubleFieldBuilder setMax(double max) {
            this.max = max;
            return this;
        }

        @Override
        protected Optional<Component> error(Double value) {
            // These error texts are plain literal English; Cloth Config's double field gives
            // translatable error texts that carry the bound.
            if (value == null || value.isNaN()) return Optional.of(Component.m_237113_("Invalid number"));
            if (value < min) return Optional.of(Component.m_237113_("Value too small! Min: " + min));
            if (value > max) return Optional.of(Component.m_237113_("Value too large! Max: " + max));
            return Optional.empty();
        }
    }
}
