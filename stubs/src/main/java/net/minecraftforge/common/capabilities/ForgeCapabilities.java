// Stand-in for Forge 47's ForgeCapabilities (stubs/: the host, not the real Forge).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    private ForgeCapabilities() {}

    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("item_handler");
}
