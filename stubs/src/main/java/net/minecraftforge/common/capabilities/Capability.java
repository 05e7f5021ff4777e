// Stand-in for Forge 47's Capability token (stubs/: the host, not the real Forge).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
