// Stand-in for Jade's IPluginConfig: the config switches plugins added (stubs/: not the real mod).
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    boolean get(ResourceLocation key);
}
