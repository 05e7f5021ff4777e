// Stand-in for Forge 47's registry: ids to entries both ways (stubs/: the host, not the real Forge).
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public ForgeRegistry(String name) { this.key = new ResourceKey<>(new ResourceLocation(name)); }

    public ResourceKey<?> key() { return key; }

    @Override
    public ResourceLocation getKey(V value) { return ids.get(value); }

    @Override
    public V getValue(ResourceLocation id) { return byId.get(id); }

    @Override
    public void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
    }

    public Map<ResourceLocation, V> entries() { return byId; }
}
