// Stand-in for Minecraft 1.20.1's ServerLevel (no registry serves Minecraft), under its SRG names.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final Map<UUID, Entity> entities = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getEntity */
    public Entity m_8791_(UUID id) {
        return entities.get(id);
    }
}
