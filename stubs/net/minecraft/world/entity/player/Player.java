// Stand-in for Minecraft 1.20.1's Player (no registry serves Minecraft), under its SRG names. What
// the player is sent is printed, without its colour codes.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    /** addItem */
    public boolean m_36356_(ItemStack stack) {
        // Never full here, unlike the game's 36 main slots.
        return !stack.m_41619_() && inventory.add(stack);
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + name + (actionBar ? " action bar] " : " chat] ") + message.getString().replaceAll("§.", ""));
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }
}
