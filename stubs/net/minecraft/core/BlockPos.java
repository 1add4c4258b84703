// Stand-in for Minecraft 1.20.1's BlockPos (no registry serves Minecraft), under its SRG names.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** asLong: 26 bits of x, 26 of z and 12 of y, as the game packs them */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }
}
