// Stand-in for Jade's ITooltip: collects lines (stubs/: not the real mod).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
