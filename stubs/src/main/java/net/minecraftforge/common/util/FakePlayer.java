// Stand-in for Forge 47's FakePlayer: the player a machine such as Create's deployer acts as (stubs/: the host).
package net.minecraftforge.common.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FakePlayer extends Player {
    public FakePlayer(Level level) { super(level); }
}
