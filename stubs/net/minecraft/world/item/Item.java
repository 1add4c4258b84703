// Stand-in for Minecraft 1.20.1's Item (no registry serves Minecraft): its id is its registry key.
package net.minecraft.world.item;

public class Item {
}
