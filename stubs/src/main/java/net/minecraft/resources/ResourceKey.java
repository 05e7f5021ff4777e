// Stand-in for Minecraft 1.20.1's ResourceKey: names a registry (stubs/: the host, not the real game).
package net.minecraft.resources;

/**
 * Holds only the location; the game's ResourceKey also names its registry.
 */
public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation location() { return location; }

    @Override
    public String toString() { return "ResourceKey[" + location + "]"; }
}
