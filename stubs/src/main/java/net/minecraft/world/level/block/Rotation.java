// Stand-in for Minecraft 1.20.1's Rotation (stubs/: the host, not the real game).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction m_55954_(Direction d) {
        int turns = switch (this) { case NONE -> 0; case CLOCKWISE_90 -> 1; case CLOCKWISE_180 -> 2; case COUNTERCLOCKWISE_90 -> 3; };
        for (int i = 0; i < turns; i++) d = d.m_122427_();
        return d;
    }
}
