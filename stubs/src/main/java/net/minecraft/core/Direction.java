// Stand-in for Minecraft 1.20.1's Direction (stubs/: the host, not the real game).
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH;
            case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    /** Clockwise seen from above; vertical directions stay. */
    public Direction m_122427_() {
        // UP and DOWN return themselves here; the game throws IllegalStateException.
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this;
        };
    }

    public enum Plane implements Predicate<Direction>, Iterable<Direction> {
        HORIZONTAL;

        @Override
        public boolean test(Direction d) { return d != UP && d != DOWN; }

        @Override
        public Iterator<Direction> iterator() { return Arrays.stream(Direction.values()).filter(this).iterator(); }
    }
}
