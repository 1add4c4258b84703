// Stand-in for Minecraft 1.20.1's Attributes (no registry serves Minecraft), under its SRG names.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);
    /** JUMP_STRENGTH */
    public static final Attribute f_22288_ = new Attribute("horse.jump_strength", 0.7D);
}
