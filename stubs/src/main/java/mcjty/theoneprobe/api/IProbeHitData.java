// Stand-in for The One Probe's IProbeHitData: where the probe hit (stubs/: not the real mod).
package mcjty.theoneprobe.api;

import net.minecraft.core.BlockPos;

public interface IProbeHitData {
    BlockPos getPos();
}
