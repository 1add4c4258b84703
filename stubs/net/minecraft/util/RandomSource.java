// Stand-in for Minecraft 1.20.1's RandomSource (no registry serves Minecraft), under its SRG names.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    /** create */
    public static RandomSource m_216327_() {
        return new RandomSource();
    }

    /** nextDouble */
    public double m_188500_() {
        return random.nextDouble();
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }
}
