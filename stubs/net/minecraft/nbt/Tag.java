// Stand-in for Minecraft 1.20.1's NBT Tag (no registry serves Minecraft).
package net.minecraft.nbt;

public interface Tag {
}
