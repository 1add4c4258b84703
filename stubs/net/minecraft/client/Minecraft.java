// Stand-in for Minecraft 1.20.1's client (no registry serves Minecraft), under its SRG names. Each
// player of the stand-in server has a client of its own; the instance is the one receiving now.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public static Minecraft current;

    /** player */
    public LocalPlayer f_91074_;

    /** getInstance */
    public static Minecraft m_91087_() {
        return current;
    }
}
