// Stand-in for Minecraft 1.20.1's BlockBehaviour: the overridable block calls and Properties
// (stubs/: the host, not the real game).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return new VoxelShape(0, 0, 0, 1, 1, 1);
    }

    /** A block entity goes with its block when another block takes the place. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        float strength;
        SoundType sound;
        boolean noOcclusion;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * The game's strength(float) sets both destroy time and explosion resistance, but this
         * stub keeps the single value in one field.
         */
        public Properties m_60978_(float strength) { this.strength = strength; return this; }

        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }

        public Properties m_60955_() { this.noOcclusion = true; return this; }
    }
}
