// Stand-in for Forge 47's ForgeConfigSpec on NightConfig: typed values with comments, ranges and
// list checks, corrected on load (stubs/: the host, not the real Forge).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

/**
 * Reads and corrects values much as Forge's ForgeConfigSpec does, but keeps the backing config in
 * a single field set by the host.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Host: writes defaults for missing keys and corrects invalid ones. */
    public void correct(CommentedConfig target) {
        for (ConfigValue<?> v : values) {
            Object raw = target.get(v.path);
            Object fixed = v.correct(raw);
            if (fixed != raw) target.set(v.path, fixed);
            target.setComment(v.path, v.comment);
        }
    }

    public void setConfig(CommentedConfig config) { this.config = config; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment == null ? null : " " + comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue, raw -> {
                if (!(raw instanceof List<?> list)) return defaultValue;
                return list.stream().allMatch(elementValidator) ? raw : new ArrayList<>(list.stream().filter(elementValidator).toList());
            }, o -> (List<? extends T>) o));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private final T defaultValue;
        private final Function<Object, Object> corrector;
        private final Function<Object, T> converter;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Function<Object, Object> corrector, Function<Object, T> converter) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
            this.converter = converter;
        }

        Object correct(Object raw) { return raw == null ? defaultValue : corrector.apply(raw); }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // Reads the backing config on every call, where Forge's ConfigValue caches the value
            // and clears the cache only when the config reloads.
            Object raw = spec.config.get(path);
            return converter.apply(raw == null ? defaultValue : raw);
        }

        public T getDefault() { return defaultValue; }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean ? raw : defaultValue, o -> (Boolean) o);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n
                    ? (n.doubleValue() < min || n.doubleValue() > max ? (Object) Math.max(min, Math.min(max, n.doubleValue())) : raw)
                    : defaultValue, o -> ((Number) o).doubleValue());
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n
                    ? (n.longValue() < min || n.longValue() > max ? (Object) (int) Math.max(min, Math.min(max, n.longValue())) : raw)
                    : defaultValue, o -> ((Number) o).intValue());
        }
    }
}
