// Stand-in for Minecraft 1.20.1's Registry (no registry serves Minecraft), under its SRG names.
// The game's registries list every vanilla id; this one lists those registered, and where it has a
// factory it makes the entry for an id the first time that id is asked for.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Function<ResourceLocation, T> factory;

    public Registry(Function<ResourceLocation, T> factory) {
        this.factory = factory;
    }

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = new ResourceLocation(id);
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    /** get: null for an unknown id without a factory */
    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || factory == null ? value : register(id.toString(), factory.apply(id));
    }
}
