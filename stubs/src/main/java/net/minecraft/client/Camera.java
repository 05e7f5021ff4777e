// Stand-in for Minecraft 1.20.1's Camera: position and rotation, set by the host
// (stubs/: the host, not the real game).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;
    private final float xRot, yRot;

    public Camera(Vec3 position, float xRot, float yRot) {
        this.position = position;
        this.xRot = xRot;
        this.yRot = yRot;
    }

    public Vec3 m_90583_() { return position; }

    public float m_90589_() { return xRot; }

    public float m_90590_() { return yRot; }
}
