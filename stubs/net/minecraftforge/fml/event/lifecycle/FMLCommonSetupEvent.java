// Stand-in for Forge's FMLCommonSetupEvent (no registry serves Forge): the loader runs the enqueued
// work after the event has been handled.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here, while Forge returns a CompletableFuture for the work.
     */
    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }
}
