// Stand-in for Minecraft 1.20.1's BlockState (no registry serves Minecraft): a block and its age,
// the one property that the stand-in keeps.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int age) {
    /** getBlock */
    public Block m_60734_() {
        return block;
    }
}
