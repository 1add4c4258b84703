// Stand-in for Minecraft 1.20.1's Level (no registry serves Minecraft), under its SRG names: the
// blocks placed in it, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;
    private final RandomSource random = RandomSource.m_216327_();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** getBlockState: null stands for air */
    public BlockState m_8055_(BlockPos pos) {
        // The game returns the air state, never null.
        return blocks.get(pos);
    }
}
