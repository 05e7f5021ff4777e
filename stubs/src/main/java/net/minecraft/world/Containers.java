// Stand-in for Minecraft 1.20.1's Containers (stubs/: the host, not the real game).
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Spawns the stack as an item entity at the point; an empty stack spawns nothing. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_()) return;
        // One entity at the exact point; the game splits the stack into randomly sized, moving
        // pieces.
        level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
        stack.setCount(0);
    }
}
