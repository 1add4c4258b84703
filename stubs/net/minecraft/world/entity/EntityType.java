// Stand-in for Minecraft 1.20.1's EntityType (no registry serves Minecraft), under its SRG names:
// the mobs that the mod names, and a few common ones.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<AbstractHorse> f_20457_ = register("horse", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20560_ = register("donkey", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20503_ = register("mule", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20525_ = register("skeleton_horse", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20502_ = register("zombie_horse", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20466_ = register("llama", AbstractHorse::new);
    public static final EntityType<AbstractHorse> f_20488_ = register("trader_llama", AbstractHorse::new);
    public static final EntityType<Animal> f_20510_ = register("pig", Animal::new);
    public static final EntityType<Animal> f_20482_ = register("strider", Animal::new);
    public static final EntityType<AbstractHorse> f_243976_ = register("camel", AbstractHorse::new);
    public static final EntityType<Animal> COW = register("cow", Animal::new);

    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.f_256780_.register(id, new EntityType<>(factory));
    }

    /** create */
    public T m_20615_(Level level) {
        // Unlike the game, which gives null for a type whose features are disabled, this stub
        // calls the factory every time.
        return factory.apply(this, level);
    }
}
