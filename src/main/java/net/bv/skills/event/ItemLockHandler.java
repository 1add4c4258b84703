/*
 * Cancels item use and entity attacks when the item is locked behind a skill level. Both event
 * handlers share isLocked. It scans every loaded skill for an unlock_item reward naming the item
 * and compares that reward's level with the player's level in the skill.
 */
package net.bv.skills.event;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.reward.UnlockItemReward;
import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.bv.skills.ui.SkillUiHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * An unlock_item reward at level L of a skill locks its item for players below L in that skill:
 * using it and attacking with it are refused.
 */
public class ItemLockHandler {

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (isLocked(event.getEntity(), event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        // The event carries no item of its own, so the stack checked is the attacking player's,
        // taken from m_21205_.
        if (isLocked(event.getEntity(), event.getEntity().m_21205_())) {
            event.setCanceled(true);
        }
    }

    private static boolean isLocked(Player player, ItemStack stack) {
        // Only server players are checked, so the client side never cancels; an empty stack is
        // never locked.
        if (!(player instanceof ServerPlayer) || stack.m_41619_()) {
            return false;
        }
        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        for (Skill skill : SkillRegistry.getAllSkills()) {
            // Example: an unlock_item reward for the item sits at level 5 of a skill. A player at
            // level 3 gives 5 > 3 and is refused, while one at level 5 is not.
            int required = skill.findRewardLevel(reward -> reward instanceof UnlockItemReward unlock && unlock.getItemId().equals(itemId));
            // A player without the capability counts as level 0.
            int level = player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).map(skills -> skills.getLevel(skill.getId())).orElse(0);
            if (required > level) {
                // The first skill that locks the item names itself in the message, and later
                // skills are not checked. The message is sent on every refused attempt.
                player.m_213846_(Component.m_237113_("§cYou need " + SkillUiHelper.formatAbilityName(skill.getId())
                    + " level " + required + " to use " + itemId + "."));
                return true;
            }
        }
        return false;
    }
}
