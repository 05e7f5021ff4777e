// Stand-in for Minecraft 1.20.1's TieredItem: durability from its tier (stubs/: the host).
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.m_6609_()));
    }
}
