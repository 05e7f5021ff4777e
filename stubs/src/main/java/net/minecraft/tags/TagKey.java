// Stand-in for Minecraft 1.20.1's TagKey; the host binds the members (stubs/: the host).
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Equality is by identity here, unlike the game's keys of the same location.
 */
public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members = new HashSet<>();

    public TagKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation location() { return location; }

    public boolean contains(T value) { return members.contains(value); }

    /** Host: puts a value in the tag. */
    public void bind(T value) { members.add(value); }

    @Override
    public String toString() { return "TagKey[" + location + "]"; }
}
