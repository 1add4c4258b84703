// Stand-in for Minecraft 1.20.1's AbstractHorse (no registry serves Minecraft): horse-like mounts
// with the base speed and jump strength of a horse, which stay untamed.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    private int temper;

    public AbstractHorse(EntityType<?> type, Level level) {
        super(type, level);
        attributes.get(Attributes.f_22279_).m_22100_(0.225D);
        attributes.put(Attributes.f_22288_, new AttributeInstance(Attributes.f_22288_));
    }

    /** isTamed */
    public boolean m_30614_() {
        return false;
    }

    /** getTemper */
    public int m_30624_() {
        return temper;
    }

    /** getMaxTemper */
    public int m_7555_() {
        return 100;
    }

    /** isFood: the horse foods */
    @Override
    public boolean m_6898_(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_) || stack.m_150930_(Items.f_42410_) || stack.m_150930_(Items.f_42501_)
            || stack.m_150930_(Items.f_42677_) || stack.m_150930_(Items.f_42436_) || stack.m_150930_(Items.f_42437_)
            || stack.m_150930_(Items.f_42129_);
    }

    /** handleEating, for an untamed adult at full health: a horse food but hay raises its temper. */
    @Override
    public boolean eat(ItemStack stack) {
        if (!m_6898_(stack) || stack.m_150930_(Items.f_42129_) || temper >= m_7555_()) {
            return false;
        }
        // Every food adds 3 here; in the game a golden carrot adds 5, a golden apple 10.
        temper = Math.min(m_7555_(), temper + 3);
        stack.m_41764_(stack.m_41613_() - 1);
        return true;
    }
}
