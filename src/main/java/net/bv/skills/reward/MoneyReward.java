package net.bv.skills.reward;

/**
 * Pays money. The mod has no economy of its own, so the payment is the command that the JSON
 * gives, with {amount} standing for the amount.
 */
public class MoneyReward extends CommandReward {
    public MoneyReward(int amount, String command, String description) {
        // {amount} is filled in once here, and {player} is left for RewardManager. The display
        // name reads like "$100".
        super(Type.MONEY, command.replace("{amount}", String.valueOf(amount)), "$" + amount, description);
    }
}
