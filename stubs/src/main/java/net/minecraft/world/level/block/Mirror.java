// Stand-in for Minecraft 1.20.1's Mirror: LEFT_RIGHT swaps north and south, FRONT_BACK east and
// west (stubs/: the host, not the real game).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors the direction: half a turn where it lies on the mirrored axis. */
    public Rotation m_54846_(Direction d) {
        boolean flips = (this == LEFT_RIGHT && (d == Direction.NORTH || d == Direction.SOUTH))
                || (this == FRONT_BACK && (d == Direction.EAST || d == Direction.WEST));
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
