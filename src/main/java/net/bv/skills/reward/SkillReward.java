package net.bv.skills.reward;

/**
 * A reward that a skill grants at a level, read from the skill's JSON by its "type".
 */
public abstract class SkillReward {
    private final Type type;
    private final String description;

    /**
     * Each subclass passes its own Type, as UnlockItemReward passes UNLOCK_ITEM.
     */
    protected SkillReward(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The display name is the label players see and need not match the constant name, as
     * UNLOCK_ITEM shows "Item Unlock".
     */
    public enum Type {
        ENCHANTMENT_BUFF("Enchantment Buff"),
        ABILITY("Ability"),
        ITEM("Item"),
        MONEY("Money"),
        COMMAND("Command"),
        UNLOCK_ITEM("Item Unlock");

        private final String displayName;

        Type(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
