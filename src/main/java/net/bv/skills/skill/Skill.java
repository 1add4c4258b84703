package net.bv.skills.skill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.bv.skills.reward.RewardManager;
import net.bv.skills.reward.SkillReward;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

/**
 * One skill, read from its JSON file. The field names are the JSON keys. The level curve gives the
 * total XP at which each level starts: base_xp times the level to the power xp_exponent.
 */
public class Skill {
    private String id;
    private String description;
    private int max_level = 50;
    private double base_xp = 100.0D;
    private double xp_exponent = 1.5D;
    private Map<String, Integer> xp_values = new HashMap<>();
    private Map<String, Integer> entity_xp_values = new HashMap<>();
    private Map<String, List<JsonObject>> rewards = new HashMap<>();

    /**
     * Built from the JSON rewards once loaded, keyed and ordered by level.
     */
    private transient Map<Integer, List<SkillReward>> parsedRewards;

    /**
     * Must run after Gson fills the fields and before getRewards or findRewardLevel. A non-integer
     * level key throws NumberFormatException, and "05" and "5" collide, one replacing the other.
     */
    void parseRewards() {
        parsedRewards = new TreeMap<>();
        rewards.forEach((level, list) -> parsedRewards.put(Integer.parseInt(level),
            list.stream().map(RewardManager::fromJson).toList()));
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getXpForLevel(int level) {
        // With the defaults, level 1 starts at 100 XP and level 4 at round(100 × 4^1.5) = 800;
        // level 0 and below start at 0.
        return level <= 0 ? 0 : (int) Math.round(base_xp * Math.pow(level, xp_exponent));
    }

    public int getLevelForXp(int xp) {
        int level = 0;
        // Stops at max_level however large xp is; xp below the level 1 threshold, negative xp
        // included, gives 0.
        while (level < max_level && getXpForLevel(level + 1) <= xp) {
            level++;
        }
        return level;
    }

    /**
     * XP for an item or block id; 0 when the skill does not list it.
     */
    public int getXpValue(String id) {
        return xp_values.getOrDefault(id, 0);
    }

    public int getEntityXpValue(EntityType<?> type) {
        return entity_xp_values.getOrDefault(String.valueOf(BuiltInRegistries.f_256780_.m_7981_(type)), 0);
    }

    public List<SkillReward> getRewards(int level) {
        return parsedRewards.getOrDefault(level, List.of());
    }

    /**
     * The lowest level with a reward that matches, or 0 when none does.
     */
    public int findRewardLevel(Predicate<SkillReward> match) {
        // Relies on the ascending TreeMap order, so the first hit is the lowest level.
        for (Map.Entry<Integer, List<SkillReward>> entry : parsedRewards.entrySet()) {
            if (entry.getValue().stream().anyMatch(match)) {
                return entry.getKey();
            }
        }
        return 0;
    }
}
