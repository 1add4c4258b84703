package net.bv.skills.utils;

import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;

public final class SkillUtils {

    private SkillUtils() {
    }

    /**
     * The total XP at which a level of the skill starts; 0 for a skill that is not loaded.
     */
    public static int xpForLevel(String skillId, int level) {
        // An unknown skill id gives 0, the same as level 0, rather than throwing.
        Skill skill = SkillRegistry.getSkill(skillId);
        return skill != null ? skill.getXpForLevel(level) : 0;
    }
}
