// Stand-in for Minecraft 1.20.1's AbstractHorse (no registry serves Minecraft): horse-like mounts
// with the base speed and jump strength of a horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    public AbstractHorse(EntityType<?> type, Level level) {
        super(type, level);
        attributes.get(Attributes.f_22279_).m_22100_(0.225D);
        attributes.put(Attributes.f_22288_, new AttributeInstance(Attributes.f_22288_));
    }
}
