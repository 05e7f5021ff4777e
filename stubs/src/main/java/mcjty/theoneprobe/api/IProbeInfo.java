// Stand-in for The One Probe's IProbeInfo: lines of items and texts, a horizontal row being one line (stubs/: not the real mod).
package mcjty.theoneprobe.api;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IProbeInfo {
    IProbeInfo horizontal();

    IProbeInfo item(ItemStack stack);

    IProbeInfo text(Component text);
}
