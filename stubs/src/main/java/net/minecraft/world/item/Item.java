// Stand-in for Minecraft 1.20.1's Item (stubs/: the host, not the real game).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; }

    public int getMaxDamage() { return maxDamage; }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxDamage;

        /** Fire resistance: the stand-in has no fire, so nothing follows from it. */
        public Properties m_41486_() { return this; }

        /**
         * Sets only the durability; the game's also limits the stack to one.
         */
        public Properties durability(int uses) {
            maxDamage = uses;
            return this;
        }
    }
}
