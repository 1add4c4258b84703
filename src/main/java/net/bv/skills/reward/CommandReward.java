package net.bv.skills.reward;

/**
 * Runs a server command for the player; {player} in the command stands for the player's name.
 */
public class CommandReward extends SkillReward {
    private final String command;
    private final String displayName;

    public CommandReward(String command, String displayName, String description) {
        this(Type.COMMAND, command, displayName, description);
    }

    /**
     * Subclasses pass their own type; MoneyReward passes Type.MONEY.
     */
    protected CommandReward(Type type, String command, String displayName, String description) {
        super(type, description);
        this.command = command;
        this.displayName = displayName;
    }

    public String getCommand() {
        // {player} is still in the command here; RewardManager fills it in when the command runs.
        return command;
    }

    public String getDisplayName() {
        return displayName;
    }
}
