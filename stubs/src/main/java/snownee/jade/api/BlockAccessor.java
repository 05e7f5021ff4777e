// Stand-in for Jade's BlockAccessor: the looked-at block and the data the server sent for it (stubs/: not the real mod).
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockAccessor {
    private final Level level;
    private final BlockPos pos;
    private final CompoundTag serverData;

    public BlockAccessor(Level level, BlockPos pos, CompoundTag serverData) {
        this.level = level;
        this.pos = pos;
        this.serverData = serverData;
    }

    public Level getLevel() { return level; }

    public BlockPos getPosition() { return pos; }

    public Block getBlock() { return level.m_8055_(pos).m_60734_(); }

    public BlockEntity getBlockEntity() { return level.m_7702_(pos); }

    public CompoundTag getServerData() { return serverData; }
}
