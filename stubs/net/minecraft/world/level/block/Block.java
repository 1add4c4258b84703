// Stand-in for Minecraft 1.20.1's Block (no registry serves Minecraft), under its SRG names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** defaultBlockState */
    public BlockState m_49966_() {
        // Builds a new state at age 0 on each call, unlike Minecraft, which returns one cached
        // default state.
        return new BlockState(this, 0);
    }
}
