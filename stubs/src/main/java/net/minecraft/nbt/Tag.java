// Stand-in for Minecraft 1.20.1's NBT Tag (stubs/: the host, not the real game).
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
