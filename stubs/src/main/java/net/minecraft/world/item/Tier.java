// Stand-in for Minecraft 1.20.1's Tier: only the durability is read (stubs/: the host).
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();
}
