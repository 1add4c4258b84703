/*
 * Records which ability a skill level raises and the ability level it raises it to. RewardManager
 * stores that level with Math.max, and RecipeLockHandler matches on the base id.
 */
package net.bv.skills.reward;

import net.bv.skills.ui.SkillUiHelper;

/**
 * Raises one of the player's abilities, such as mount_speed, to a level.
 */
public class AbilityUnlockReward extends SkillReward {
    private final String baseAbilityId;
    private final int unlockLevel;

    public AbilityUnlockReward(String baseAbilityId, int unlockLevel, String description) {
        super(Type.ABILITY, description);
        this.baseAbilityId = baseAbilityId;
        this.unlockLevel = unlockLevel;
    }

    public String getName() {
        // The formatted ability id, a space, then the unlock level as a roman numeral.
        return SkillUiHelper.formatAbilityName(baseAbilityId) + " " + SkillUiHelper.romanNumeral(unlockLevel);
    }

    public String getBaseAbilityId() {
        return baseAbilityId;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }
}
