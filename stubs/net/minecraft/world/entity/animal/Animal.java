// Stand-in for Minecraft 1.20.1's Animal (no registry serves Minecraft), under its SRG names. Love
// does not wear off, as the stand-in server does not tick mobs.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {
    /** Below 0 for a baby, above 0 while an adult may not breed again */
    private int age;
    private int inLove;

    public Animal(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** isFood: wheat, as the game's default for animals */
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_);
    }

    /** getAge */
    public int m_146764_() {
        return age;
    }

    /** isBaby */
    public boolean m_6162_() {
        return age < 0;
    }

    /** canFallInLove */
    public boolean m_5957_() {
        return inLove <= 0;
    }

    /**
     * The food part of mobInteract: an adult that can breed falls in love, and only then is one
     * item used up. Returns whether the animal ate.
     */
    public boolean eat(ItemStack stack) {
        // A baby refuses food here; the game lets it eat and grow faster.
        if (!m_6898_(stack) || age != 0 || !m_5957_()) {
            return false;
        }
        inLove = 600;
        stack.m_41764_(stack.m_41613_() - 1);
        return true;
    }
}
