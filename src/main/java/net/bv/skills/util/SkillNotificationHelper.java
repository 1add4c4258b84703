/*
 * Builds the level-up chat lines for one player: a headline with the formatted skill name and the
 * new level, then one line per reward, with SkillUiHelper supplying each name and text.
 */
package net.bv.skills.util;

import java.util.List;

import net.bv.skills.reward.SkillReward;
import net.bv.skills.ui.SkillUiHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class SkillNotificationHelper {

    private SkillNotificationHelper() {
    }

    /**
     * Tells the player the skill's new level, then each reward with its display and flavor text.
     */
    public static void sendLevelUp(ServerPlayer player, String skillId, int level, List<SkillReward> rewards) {
        // §6§l, §e, §a and §7 are Minecraft's section-sign formatting codes: gold bold, yellow,
        // green and gray.
        player.m_213846_(Component.m_237113_(
            "§6§l" + SkillUiHelper.formatAbilityName(skillId) + " Level Up! §eYou reached level " + level));

        // An empty reward list sends only the headline.
        for (SkillReward reward : rewards) {
            player.m_213846_(Component.m_237113_("§a + " + SkillUiHelper.getRewardDisplayText(reward)
                + " §7- " + SkillUiHelper.getRewardFlavorText(reward)));
        }
    }
}
