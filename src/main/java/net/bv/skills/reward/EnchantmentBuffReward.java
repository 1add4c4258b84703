/*
 * Records a buff type and the buff level it grants. RewardManager stores that level under the
 * type's enum name, keeping the higher of the old and new values.
 */
package net.bv.skills.reward;

/**
 * Raises one of the player's passive buffs to a level.
 */
public class EnchantmentBuffReward extends SkillReward {
    private final BuffType buffType;
    private final int level;

    public EnchantmentBuffReward(BuffType buffType, int level, String description) {
        super(Type.ENCHANTMENT_BUFF, description);
        this.buffType = buffType;
        this.level = level;
    }

    public BuffType getBuffType() {
        return buffType;
    }

    public int getLevel() {
        return level;
    }

    /**
     * RewardManager upper-cases the JSON "buff" string, so "luck_of_the_sea" matches
     * LUCK_OF_THE_SEA.
     */
    public enum BuffType {
        EFFICIENCY, FORTUNE, UNBREAKING, LURE, LUCK_OF_THE_SEA, LOOTING, SHARPNESS, POWER, PROTECTION, FEATHER_FALLING
    }
}
