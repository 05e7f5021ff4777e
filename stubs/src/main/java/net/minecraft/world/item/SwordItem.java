// Stand-in for Minecraft 1.20.1's SwordItem (stubs/: the host, not the real game).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        // The damage and speed are ignored here, while Minecraft's SwordItem turns them into
        // attack modifiers.
        super(tier, properties);
    }
}
