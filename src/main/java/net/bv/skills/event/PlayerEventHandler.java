package net.bv.skills.event;

import net.bv.skills.network.NetworkHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Keeps the client's copy of the skills in step from login onward.
 */
public class PlayerEventHandler {

    /**
     * The client starts with no skills of its own, so a joining player is sent theirs.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a server-side player is synced.
        if (event.getEntity() instanceof ServerPlayer player) {
            NetworkHandler.syncSkills(player);
        }
    }
}
