// Stand-in for Minecraft 1.20.1's ItemCooldowns: per-item cooldowns that run out with ticks
// (stubs/: the host, not the real game).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return remaining(item) > 0; }

    public void m_41524_(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    public int remaining(Item item) { return Math.max(0, endTicks.getOrDefault(item, 0) - tickCount); }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
