/*
 * Checks each item a server player crafts against recipe_unlocks.json and voids the result when
 * the needed ability is missing. onItemCrafted looks up the ability for the item's id and reads
 * its level from the capability. describeUnlock searches the loaded skills for the reward that
 * grants the ability, to tell the player how to get it.
 */
package net.bv.skills.event;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.config.RecipeUnlockConfig;
import net.bv.skills.reward.AbilityUnlockReward;
import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.bv.skills.ui.SkillUiHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * An item that recipe_unlocks.json lists can be crafted only with the ability it names; without it
 * the crafted stack is emptied and the player is told what unlocks it.
 */
public class RecipeLockHandler {

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack result = event.getCrafting();
        String itemId = BuiltInRegistries.f_257033_.m_7981_(result.m_41720_()).toString();
        String ability = RecipeUnlockConfig.getRequiredAbility(itemId);
        // Items not listed pass. A listed item needs an ability level above 0, and a player with
        // no capability counts as 0 and is blocked.
        if (ability == null || player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
                .map(skills -> skills.getAbilityLevel(ability)).orElse(0) > 0) {
            return;
        }
        // The crafted stack's count is set to 0 through m_41764_, leaving nothing.
        result.m_41764_(0);
        player.m_213846_(Component.m_237113_("§cThe recipe for " + itemId + " is locked. " + describeUnlock(ability)));
    }

    private static String describeUnlock(String ability) {
        for (Skill skill : SkillRegistry.getAllSkills()) {
            // Picks the first skill with an ability reward for this base id; if none is found, the
            // message names the raw ability id.
            int level = skill.findRewardLevel(reward -> reward instanceof AbilityUnlockReward unlock
                && unlock.getBaseAbilityId().equals(ability));
            if (level > 0) {
                return "Reach " + SkillUiHelper.formatAbilityName(skill.getId()) + " level " + level + " to unlock it.";
            }
        }
        return "It needs the " + ability + " ability.";
    }
}
