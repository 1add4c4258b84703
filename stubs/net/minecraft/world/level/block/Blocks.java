// Stand-in for Minecraft 1.20.1's Blocks (no registry serves Minecraft), under its SRG names: the
// blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block f_50069_ = get("stone");
    public static final Block f_50652_ = get("cobblestone");
    public static final Block f_152550_ = get("deepslate");
    public static final Block f_50334_ = get("andesite");
    public static final Block f_50228_ = get("diorite");
    public static final Block f_50122_ = get("granite");
    public static final Block f_152496_ = get("tuff");
    public static final Block f_50134_ = get("netherrack");

    private static Block get(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
    }
}
