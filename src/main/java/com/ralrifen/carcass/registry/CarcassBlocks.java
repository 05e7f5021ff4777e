/*
 * Registers the carcass and the butcher's block in the carcass namespace; the constructor
 * references run only when Forge fires the block registry event, and CarcassItems and
 * CarcassBlockEntities look these entries up with get() afterwards.
 */
package com.ralrifen.carcass.registry;

import com.ralrifen.carcass.block.BlockButchersBlock;
import com.ralrifen.carcass.block.BlockCarcass;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CarcassBlocks {
    private CarcassBlocks() {}

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "carcass");

    public static final RegistryObject<BlockCarcass> CARCASS =
            BLOCKS.register("carcass", BlockCarcass::new);

    public static final RegistryObject<BlockButchersBlock> BUTCHERS_BLOCK =
            BLOCKS.register("butchers_block", BlockButchersBlock::new);
}
