// Stand-in for Forge 47's FMLClientSetupEvent: work queued here runs after the event
// (stubs/: the host, not the real Forge).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        work.add(r);
        // Never completed, unlike Forge's future.
        return new CompletableFuture<>();
    }

    /** Host: runs the queued work, as the main thread does after setup. */
    public void runWork() { work.forEach(Runnable::run); }
}
