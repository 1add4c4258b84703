// Stand-in for Minecraft 1.20.1's TamableAnimal (no registry serves Minecraft).
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }
}
