// Stand-in for Minecraft 1.20.1's Entity (stubs/: the host, not the real game).
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /** The horizontal direction the entity looks in. */
    public Direction facing = Direction.NORTH;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public EntityType<?> m_6095_() { return type; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    /**
     * Does nothing here, whereas the game's Entity.tick runs baseTick.
     */
    public void tick() {}
}
