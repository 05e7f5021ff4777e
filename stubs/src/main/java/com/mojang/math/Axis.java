// Stand-in for Mojang's Axis (Minecraft 1.20.1): rotations about an axis as JOML quaternions
// (stubs/: the host, not the real game).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** The positive Y axis. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
