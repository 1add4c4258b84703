// Stand-in for Forge's NetworkEvent (no registry serves Forge): the context a message handler runs
// in; the stand-in has one thread, so queued work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable runnable) {
            runnable.run();
        }

        /** The stand-in delivers each packet once, handled or not */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
