// Stand-in for FTB Ultimine's per-player state (no registry serves FTB Ultimine): whether the key is
// held, and the selected blocks.
package dev.ftb.mods.ftbultimine;

import java.util.List;

import net.minecraft.core.BlockPos;

public class FTBUltiminePlayerData {
    private boolean pressed;
    private List<BlockPos> cachedBlocks;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean hasCachedPositions() {
        return cachedBlocks != null && !cachedBlocks.isEmpty();
    }

    public void clearCache() {
        cachedBlocks = null;
    }

    /** The stand-in has one shape, the connected blocks of one kind */
    public int getCurrentShapeIndex() {
        return 0;
    }

    public List<BlockPos> cachedPositions() {
        return cachedBlocks == null ? List.of() : List.copyOf(cachedBlocks);
    }

    void cache(List<BlockPos> positions) {
        cachedBlocks = positions;
    }
}
