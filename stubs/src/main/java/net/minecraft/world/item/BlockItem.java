// Stand-in for Minecraft 1.20.1's BlockItem: the item that places its block (stubs/: the host).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        block.setItem(this);
    }

    public Block m_40614_() { return block; }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }
}
