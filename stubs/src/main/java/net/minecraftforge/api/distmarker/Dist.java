// Stand-in for Forge 47's Dist (stubs/: the host, not the real Forge).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
