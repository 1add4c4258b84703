/*
 * Owns the mod's one network channel and the server-to-client skill sync. register must run before
 * any send, so that message id 0 is bound to SkillSyncPacket. syncSkills builds that packet from
 * the player's capability, and sendToPlayer routes it to that player alone.
 */
package net.bv.skills.network;

import net.bv.skills.SkillsMod;
import net.bv.skills.capability.SkillCapabilityProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides accept the peer only when its protocol string equals "1", so a side reporting any
     * other version is rejected.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(SkillsMod.MOD_ID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    private NetworkHandler() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, SkillSyncPacket.class, SkillSyncPacket::encode, SkillSyncPacket::decode, SkillSyncPacket::handle);
    }

    public static void sendToPlayer(Object message, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Sends the player's current skills to their client.
     */
    public static void syncSkills(ServerPlayer player) {
        // The packet is built from the live maps, since the getters return the fields themselves;
        // nothing is sent if the player lacks the capability.
        player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> sendToPlayer(
            new SkillSyncPacket(skills.getAllSkillXp(), skills.getAllSkillLevels(),
                skills.getAllEnchantmentBuffs(), skills.getAllAbilities()),
            player
        ));
    }
}
