// Stand-in for Minecraft 1.20.1's ContainerHelper: slots saved under "Items" by slot index
// (stubs/: the host, not the real game).
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static CompoundTag m_18976_(CompoundTag tag, NonNullList<ItemStack> items, boolean alwaysPut) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                CompoundTag slot = new CompoundTag();
                slot.m_128344_("Slot", (byte) i);
                stack.m_41739_(slot);
                list.add(slot);
            }
        }
        if (!list.isEmpty() || alwaysPut) tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        for (Tag t : tag.getList("Items")) {
            if (!(t instanceof CompoundTag slot)) continue;
            int i = slot.m_128445_("Slot") & 255;
            if (i < items.size()) items.set(i, ItemStack.m_41712_(slot));
        }
    }
}
