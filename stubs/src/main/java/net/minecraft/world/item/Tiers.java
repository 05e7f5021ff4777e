// Stand-in for Minecraft 1.20.1's vanilla tool tiers, with their durability (stubs/: the host).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(59), STONE(131), IRON(250), DIAMOND(1561), GOLD(32), NETHERITE(2031);

    private final int uses;

    Tiers(int uses) { this.uses = uses; }

    @Override
    public int m_6609_() { return uses; }
}
