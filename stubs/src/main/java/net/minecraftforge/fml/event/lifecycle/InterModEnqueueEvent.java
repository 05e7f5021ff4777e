// Stand-in for Forge 47's InterModEnqueueEvent (stubs/: the host, not the real Forge).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event {
}
