// Stand-in for Forge 47's ModLoadingContext (stubs/: the host, not the real Forge).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public ModLoadingContext(String modId) { this.modId = modId; }

    public static ModLoadingContext get() { return current; }

    /** Host: the context of the mod being loaded. */
    public static void set(ModLoadingContext context) { current = context; }

    public String getActiveNamespace() { return modId; }

    /**
     * Only records the config in this context, where Forge's registerConfig hands it to the active
     * mod container for loading.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtensionPoint(Class<T> point) {
        Supplier<?> s = extensionPoints.get(point);
        return s == null ? null : (T) s.get();
    }

    public List<ModConfig> getConfigs() { return configs; }
}
