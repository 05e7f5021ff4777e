// Stand-in for Minecraft 1.20.1's InteractionResult (stubs/: the host, not the real game).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL
}
