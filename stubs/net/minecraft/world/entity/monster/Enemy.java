// Stand-in for Minecraft 1.20.1's Enemy (no registry serves Minecraft): marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
