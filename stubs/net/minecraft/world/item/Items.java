// Stand-in for Minecraft 1.20.1's Items (no registry serves Minecraft), under its SRG names: the
// items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_42501_ = get("sugar");
    public static final Item f_42405_ = get("wheat");
    public static final Item f_42410_ = get("apple");
    public static final Item f_42677_ = get("golden_carrot");
    public static final Item f_42436_ = get("golden_apple");
    public static final Item f_42437_ = get("enchanted_golden_apple");
    public static final Item f_42129_ = get("hay_block");

    private static Item get(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }
}
