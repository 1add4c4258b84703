// Stand-in for Minecraft 1.20.1's chat Component (no registry serves Minecraft), under its SRG names.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** literal */
    static Component m_237113_(String text) {
        return () -> text;
    }
}
