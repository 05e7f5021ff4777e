// Stand-in for Minecraft 1.20.1's SoundSource (stubs/: the host, not the real game).
package net.minecraft.sounds;

/**
 * Only three of the game's values, so ordinals differ from the game's.
 */
public enum SoundSource {
    MASTER, BLOCKS, PLAYERS
}
