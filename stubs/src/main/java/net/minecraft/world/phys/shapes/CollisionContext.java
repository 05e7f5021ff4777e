// Stand-in for Minecraft 1.20.1's CollisionContext (stubs/: the host, not the real game).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
