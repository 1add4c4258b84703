/*
 * Moves four skill maps from server to client. encode writes xp, levels, buffs and abilities in
 * that order, and decode reads four maps back in the same order. handle then copies them into the
 * client player's capability on the main thread.
 */
package net.bv.skills.network;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a player's whole skill data to their client, which shows it.
 */
public record SkillSyncPacket(Map<String, Integer> skillXp, Map<String, Integer> skillLevels,
                              Map<String, Integer> enchantmentBuffs, Map<String, Integer> abilities) {

    public static void encode(SkillSyncPacket packet, FriendlyByteBuf buf) {
        // This order must match the argument order in decode, or the maps would land in the wrong
        // fields.
        for (Map<String, Integer> map : List.of(packet.skillXp, packet.skillLevels, packet.enchantmentBuffs, packet.abilities)) {
            buf.m_236831_(map, FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130130_);
        }
    }

    public static SkillSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, so the first map read becomes skillXp.
        return new SkillSyncPacket(readMap(buf), readMap(buf), readMap(buf), readMap(buf));
    }

    private static Map<String, Integer> readMap(FriendlyByteBuf buf) {
        return buf.m_236847_(FriendlyByteBuf::m_130277_, FriendlyByteBuf::m_130242_);
    }

    /**
     * Runs on the client: the client player's skills become the server's.
     */
    public static void handle(SkillSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork defers the update from the network thread to the client's main thread, where
        // setAll replaces all four maps at once.
        context.get().enqueueWork(() -> Minecraft.m_91087_().f_91074_
            .getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
            .ifPresent(skills -> skills.setAll(packet.skillXp, packet.skillLevels, packet.enchantmentBuffs, packet.abilities)));
        context.get().setPacketHandled(true);
    }
}
