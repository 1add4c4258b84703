// Stand-in for Minecraft 1.20.1's LocalPlayer (no registry serves Minecraft): the player as its own
// client sees it.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(String name) {
        super(new Level(true), name);
    }
}
