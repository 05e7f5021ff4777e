// Stand-in for Jade's IWailaClientRegistration: tooltip providers by block class, config switches (stubs/: not the real mod).
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);

    void addConfig(ResourceLocation key, boolean defaultValue);
}
