// Stand-in for Forge 47's EventPriority (stubs/: the host, not the real Forge).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
