// Stand-in for Minecraft 1.20.1's CropBlock (no registry serves Minecraft), under its SRG names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    /** isMaxAge: crops grow through ages 0 to 7 */
    public boolean m_52307_(BlockState state) {
        return state.age() >= 7;
    }
}
