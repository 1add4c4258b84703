package net.bv.skills.reward;

/**
 * Lets the player use an item from this level on; below it, ItemLockHandler refuses the item.
 */
public class UnlockItemReward extends SkillReward {
    private final String itemId;

    public UnlockItemReward(String itemId, String description) {
        super(Type.UNLOCK_ITEM, description);
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Built from the item id alone, e.g. "Unlock minecraft:diamond_pickaxe"; the description plays
     * no part here.
     */
    public String getDisplayName() {
        return "Unlock " + itemId;
    }
}
