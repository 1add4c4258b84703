// Stand-in for Forge's event bus API (no registry serves Forge): the base of every posted event.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        // Any event may be canceled in this stub, while Forge throws for events not marked
        // cancelable.
        this.canceled = cancel;
    }
}
