// Stand-in for Minecraft 1.20.1's BaseEntityBlock (stubs/: the host, not the real game).
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    /**
     * The render shape stays MODEL here, while Minecraft's BaseEntityBlock gives INVISIBLE.
     */
    protected BaseEntityBlock(Properties properties) { super(properties); }
}
