// Stand-in for Minecraft 1.20.1's ItemTags, the two tags the mod reads; named here by their
// field names, since the stand-in does not know the game's own (stubs/: the host).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    public static final TagKey<Item> f_13167_ = new TagKey<>(new ResourceLocation("minecraft", "f_13167_"));
    public static final TagKey<Item> f_13143_ = new TagKey<>(new ResourceLocation("minecraft", "f_13143_"));
}
