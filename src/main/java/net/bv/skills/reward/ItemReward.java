/*
 * Records an item id and a count, which RewardManager turns into a stack when the level is
 * applied.
 */
package net.bv.skills.reward;

/**
 * Gives the player an item once.
 */
public class ItemReward extends SkillReward {
    private final String itemId;
    private final int count;

    public ItemReward(String itemId, int count, String description) {
        // Without a description, one is built from count and id: 3 of "minecraft:bread" gives "3x
        // minecraft:bread".
        super(Type.ITEM, description != null ? description : count + "x " + itemId);
        this.itemId = itemId;
        this.count = count;
    }

    public String getItemId() {
        return itemId;
    }

    public int getCount() {
        return count;
    }
}
