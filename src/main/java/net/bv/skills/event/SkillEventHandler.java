package net.bv.skills.event;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.integration.UltimineIntegration;
import net.bv.skills.network.NetworkHandler;
import net.bv.skills.reward.RewardManager;
import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.bv.skills.ui.SkillUiHelper;
import net.bv.skills.util.SkillNotificationHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Pays mining XP for broken blocks and farming XP for crops that Ultimine harvests.
 */
public class SkillEventHandler {

    /**
     * Blocks that Ultimine marked while breaking a vein pay nothing; asking consumes the mark.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // The Ultimine check runs first, so its mark is consumed even when no server player is
        // involved.
        if (UltimineIntegration.shouldSkipXp(event.getPos()) || !(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        awardBlockXp(player, "mining", event.getState());
    }

    /**
     * Called for each block that Ultimine breaks; only a fully grown crop pays.
     */
    public static void handleUltimineFarmingBreak(ServerPlayer player, Level level, BlockPos pos, BlockState state) {
        if (state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state)) {
            // Crop XP goes to the "farming" skill. Any other block broken by Ultimine pays nothing
            // here.
            awardBlockXp(player, "farming", state);
        }
    }

    private static void awardBlockXp(ServerPlayer player, String skillId, BlockState state) {
        Skill skill = SkillRegistry.getSkill(skillId);
        if (skill != null) {
            // The XP value is looked up by block id, e.g. "minecraft:stone". An unregistered skill
            // pays nothing.
            awardXp(player, skillId, skill.getXpValue(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString()));
        }
    }

    /**
     * Pays XP as riding does: every level crossed applies and announces its rewards, and the client
     * is synced.
     */
    public static void awardXp(ServerPlayer player, String skillId, int amount) {
        // A zero or negative amount sends no message and no sync.
        if (amount <= 0) {
            return;
        }
        player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> {
            // The old level is read before addXp, which stores the new one.
            int oldLevel = skills.getLevel(skillId);
            if (skills.addXp(skillId, amount)) {
                // Several levels can be crossed at once, and each is applied and announced in
                // order. For example, going from level 2 to level 4 handles levels 3 and 4.
                for (int level = oldLevel + 1; level <= skills.getLevel(skillId); level++) {
                    RewardManager.applyLevelRewards(player, skillId, level);
                    SkillNotificationHelper.sendLevelUp(player, skillId, level, RewardManager.getRewards(skillId, level));
                }
            } else {
                // The plain XP message is shown only when no level was crossed.
                player.m_5661_(Component.m_237113_("§a+" + amount + " " + SkillUiHelper.formatAbilityName(skillId) + " XP"), true);
            }
            // The client is synced after every gain.
            NetworkHandler.syncSkills(player);
        });
    }
}
