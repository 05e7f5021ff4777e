// Stand-in for Minecraft 1.20.1's Items: the ones the mod names, plus air; the host registers
// them and any other vanilla item a run needs (stubs/: the host).
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    public static final Item AIR = new Item(new Item.Properties());
    /** Bone. */
    public static final Item f_42500_ = new Item(new Item.Properties());
    /** Flint. */
    public static final Item f_42484_ = new Item(new Item.Properties());
}
