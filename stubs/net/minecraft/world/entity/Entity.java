// Stand-in for Minecraft 1.20.1's Entity (no registry serves Minecraft), under its SRG names. As in
// Forge, an entity gathers its capabilities through AttachCapabilitiesEvent when it is created.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityMountEvent;

/**
 * Stays at the game's behaviour except where noted below.
 */
public class Entity implements ICapabilityProvider {
    public final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    public final List<Entity> passengers = new ArrayList<>();
    private final EntityType<?> type;
    private final Level level;
    public UUID uuid = UUID.randomUUID();
    public String name;
    public Entity vehicle;
    public double x;
    public double y = 64.0D;
    public double z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getName */
    public Component m_7755_() {
        // Unlike the game, which falls back on the entity type's name for an unnamed entity, this
        // stub builds the name only from the name field.
        return Component.m_237113_(name);
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** getControllingPassenger: none unless a mob says otherwise */
    public LivingEntity m_6688_() {
        return null;
    }

    /** getFirstPassenger */
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** startRiding */
    public boolean m_20329_(Entity mount) {
        // Unlike the game, which first dismounts an entity that is already riding and then mounts
        // it, this stub refuses with false. It also skips the game's other checks and keeps only
        // the Forge mount event.
        if (vehicle != null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, mount, level, true))) {
            return false;
        }
        vehicle = mount;
        mount.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null && !MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
}
