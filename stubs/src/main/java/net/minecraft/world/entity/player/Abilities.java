// Stand-in for Minecraft 1.20.1's player Abilities (stubs/: the host, not the real game).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: no exhaustion, no durability loss. */
    public boolean f_35937_;
}
