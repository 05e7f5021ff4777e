/*
 * Registers block entity types for the carcass and the butcher's block, each built from its block
 * entity constructor and valid only on the block named with it.
 */
package com.ralrifen.carcass.registry;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.ralrifen.carcass.block.entity.CarcassBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CarcassBlockEntities {
    private CarcassBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "carcass");

    /**
     * The supplier calls CarcassBlocks.CARCASS.get(), which works because Forge fills the block
     * registry before block entity types; calling it any earlier throws.
     */
    public static final RegistryObject<BlockEntityType<CarcassBlockEntity>> CARCASS =
            BLOCK_ENTITIES.register("carcass", () ->
                    BlockEntityType.Builder.m_155273_(CarcassBlockEntity::new, CarcassBlocks.CARCASS.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<ButchersBlockEntity>> BUTCHERS_BLOCK =
            BLOCK_ENTITIES.register("butchers_block", () ->
                    BlockEntityType.Builder.m_155273_(ButchersBlockEntity::new, CarcassBlocks.BUTCHERS_BLOCK.get())
                            .m_58966_(null));
}
