// Stand-in for Forge 47's Tags (stubs/: the host, not the real Forge).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Tags {
    private Tags() {}

    public static final class Items {
        private Items() {}

        public static final TagKey<net.minecraft.world.item.Item> BONES = new TagKey<>(new ResourceLocation("forge", "bones"));
    }
}
