// Stand-in for Minecraft 1.20.1's BuiltInRegistries (no registry serves Minecraft), under its SRG names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;

public class BuiltInRegistries {
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>(id -> new Item());
    /** BLOCK: the four farmland crops grow, every other block is plain */
    public static final Registry<Block> f_256975_ = new Registry<>(
            id -> id.toString().matches("minecraft:(wheat|carrots|potatoes|beetroots)") ? new CropBlock() : new Block());
    /** ENTITY_TYPE: only the types that EntityType lists */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(null);
}
