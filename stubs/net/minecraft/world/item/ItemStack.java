// Stand-in for Minecraft 1.20.1's ItemStack (no registry serves Minecraft), under its SRG names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        // Unlike the game, which gives air for an empty stack, this stub returns the stored item,
        // which is null for EMPTY.
        return item;
    }

    /** getCount */
    public int m_41613_() {
        return count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return item == other;
    }

    @Override
    public String toString() {
        return m_41619_() ? "nothing" : count + " " + BuiltInRegistries.f_257033_.m_7981_(item);
    }
}
