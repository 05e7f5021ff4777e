// Stand-in for Minecraft 1.20.1's ItemDisplayContext (stubs/: the host, not the real game).
package net.minecraft.world.item;

/**
 * Only one of the game's contexts, so ordinals differ.
 */
public enum ItemDisplayContext { GROUND }
