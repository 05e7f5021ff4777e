// Stand-in for Minecraft 1.20.1's SoundEvents: the ones the mod plays, named by their field
// names, since the stand-in does not know the game's own (stubs/: the host).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11708_ = of("f_11708_");
    public static final SoundEvent f_11992_ = of("f_11992_");
    public static final SoundEvent f_12315_ = of("f_12315_");
    public static final SoundEvent f_12316_ = of("f_12316_");
    public static final SoundEvent f_12393_ = of("f_12393_");
    public static final SoundEvent f_12494_ = of("f_12494_");

    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation("minecraft", name)); }
}
