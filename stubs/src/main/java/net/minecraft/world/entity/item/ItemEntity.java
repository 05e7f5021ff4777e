// Stand-in for Minecraft 1.20.1's ItemEntity (stubs/: the host, not the real game).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    /**
     * Gives the entity no starting motion, whereas the game's constructor adds a random sideways
     * push and an upward speed of 0.2.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    public void m_32010_(int ticks) { pickupDelay = ticks; }

    public int getPickupDelay() { return pickupDelay; }

    @Override
    public String toString() { return "ItemEntity[" + item + "]"; }
}
