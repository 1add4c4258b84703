// Stand-in for Minecraft 1.20.1's ServerPlayer (no registry serves Minecraft), under its SRG names.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The client of this player, where the packets sent to it are handled */
    public final Minecraft client;

    public ServerPlayer(ServerLevel level, String name, UUID id, Minecraft client) {
        super(level, name);
        this.uuid = id;
        this.client = client;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
