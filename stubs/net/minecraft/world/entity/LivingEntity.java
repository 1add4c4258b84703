// Stand-in for Minecraft 1.20.1's LivingEntity (no registry serves Minecraft), under its SRG names.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    public ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_));
    }

    /** getAttribute: null for an attribute this mob lacks */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getHealth: nothing in the stand-in hurts a mob */
    public float m_21223_() {
        return m_21233_();
    }

    /** getMaxHealth */
    public float m_21233_() {
        // Every mob has 20 here; the game reads max health, 10 for a cow.
        return 20.0F;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }
}
