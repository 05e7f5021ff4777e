// Stand-in for Minecraft 1.20.1's Level: block states and block entities by position, entities,
// game time, a seedable random, and the sounds and particles it was asked for, kept in lists a run
// can read (stubs/: the host, not the real game).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record ParticleSpawn(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public final boolean f_46443_;
    private final RandomSource random;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<ParticleSpawn> particles = new ArrayList<>();
    private long gameTime;

    protected Level(boolean clientSide, RandomSource random) {
        this.f_46443_ = clientSide;
        this.random = random;
    }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public void setGameTime(long time) { gameTime = time; }

    public RandomSource m_213780_() { return random; }

    @Override
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Sets a state: the old block's removal runs, and an entity block gets its block entity. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        // Unlike the game's setBlock, this one takes no update flags, sends no neighbour or client
        // updates, and returns true even when the new state equals the old one.
        BlockState old = m_8055_(pos);
        if (state.m_60734_() == Blocks.AIR) states.remove(pos); else states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        Block block = state.m_60734_();
        if (block instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    public boolean m_7471_(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.m_49966_()); }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch));
    }

    /**
     * The game's base Level ignores addParticle unless it is a client level, but this stub records
     * the particle on either side.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new ParticleSpawn(options, x, y, z, 1, vx, vy, vz, 0));
    }

    /** Advances game time by one tick and ticks the players in it. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) e.tick();
    }
}
