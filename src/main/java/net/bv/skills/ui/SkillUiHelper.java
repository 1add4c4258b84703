/*
 * Turns skill and reward data into player-facing text and numbers: it builds title-case names from
 * ids, maps each reward subtype to a label and a flavor line, computes level progress from an XP
 * curve the caller passes in, orders rewards by level and supplies fallback skill descriptions.
 * All members are static and keep no state between calls. The three progress methods assume the
 * same curve function, which maps a skill id and level to the XP total at which that level starts,
 * and that currentXp is measured on that same running total.
 */
package net.bv.skills.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.bv.skills.reward.AbilityUnlockReward;
import net.bv.skills.reward.CommandReward;
import net.bv.skills.reward.EnchantmentBuffReward;
import net.bv.skills.reward.ItemReward;
import net.bv.skills.reward.MoneyReward;
import net.bv.skills.reward.SkillReward;
import net.bv.skills.reward.UnlockItemReward;
import net.bv.skills.skill.Skill;

/**
 * Utility holder; the private constructor stops instantiation, so every member is called
 * statically.
 */
public final class SkillUiHelper {

    private SkillUiHelper() {}

    /**
     * Removes every digit, lowercases, splits on underscores and hyphens, then capitalises each
     * non-empty piece and joins the pieces with single spaces; for example "bonus-yield_3" becomes
     * "bonus-yield_", which splits to ["bonus", "yield"] and gives "Bonus Yield". A null id
     * throws.
     */
    public static String formatAbilityName(String abilityId) {
        String clean = abilityId.replaceAll("[0-9]", "");

        String[] parts = clean.toLowerCase().split("[_\\-]");
        StringBuilder out = new StringBuilder();

        for (String part : parts) {
            // A leading or doubled separator yields empty pieces, for example "__a" splits to ["",
            // "", "a"]; skipping them stops double spaces and avoids charAt(0) on an empty string.
            // Trailing empties are already dropped by split.
            if (part.isEmpty()) {
                continue;
            }

            // The space is added only before the second and later words, so the result has no
            // leading or trailing space.
            if (!out.isEmpty()) {
                out.append(" ");
            }

            out.append(Character.toUpperCase(part.charAt(0)))
                    .append(part.substring(1));
        }

        return out.toString();
    }

    /**
     * Same capitalising loop as formatAbilityName, but digits are kept and only underscores split
     * words, so the enum name "LUCK_OF_THE_SEA" becomes "Luck Of The Sea".
     */
    public static String formatBuffName(String raw) {
        String lower = raw.toLowerCase();
        String[] parts = lower.split("_");
        StringBuilder built = new StringBuilder();

        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }

            if (!built.isEmpty()) {
                built.append(" ");
            }

            built.append(Character.toUpperCase(part.charAt(0)))
                    .append(part.substring(1));
        }

        return built.toString();
    }

    /**
     * Only 1 to 10 have numerals; zero, negatives and anything above 10 fall back to plain digits,
     * so 11 gives "11".
     */
    public static String romanNumeral(int num) {
        return switch (num) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(num);
        };
    }

    /**
     * Subtypes are tested in a fixed order and the first match decides the label; a buff combines
     * its formatted type with its level as a numeral, so FORTUNE at level 3 shows "Fortune III".
     * Any other subtype falls through to its description, and a null reward throws there because
     * every instanceof test is false.
     */
    public static String getRewardDisplayText(SkillReward reward) {
        if (reward instanceof EnchantmentBuffReward buff) {
            return formatBuffName(buff.getBuffType().name()) + " " + romanNumeral(buff.getLevel());
        }

        if (reward instanceof AbilityUnlockReward ability) {
            return ability.getName();
        }

        if (reward instanceof ItemReward item) {
            return item.getDescription();
        }

        if (reward instanceof MoneyReward money) {
            return money.getDisplayName();
        }

        if (reward instanceof CommandReward command) {
            return command.getDisplayName();
        }

        if (reward instanceof UnlockItemReward unlock) {
            return unlock.getDisplayName();
        }

        return reward.getDescription();
    }

    /**
     * Gives the secondary line shown under a reward's label, checked in the same subtype order as
     * getRewardDisplayText; buff types not listed in the switch get "Passive Buff", and subtypes
     * not tested here show their reward type's display name.
     */
    public static String getRewardFlavorText(SkillReward reward) {
        if (reward instanceof EnchantmentBuffReward buff) {
            return switch (buff.getBuffType()) {
                case EFFICIENCY -> "Break blocks faster";
                case FORTUNE -> "Gain extra ore drops";
                case UNBREAKING -> "Represents stronger mining durability progression";
                case LURE -> "Catch fish faster";
                case LUCK_OF_THE_SEA -> "Better treasure odds while fishing";
                case LOOTING -> "Increase mob drop rolls";
                case SHARPNESS -> "Deal extra melee damage";
                case POWER -> "Deal extra arrow damage";
                case PROTECTION -> "Reduce incoming damage";
                case FEATHER_FALLING -> "Reduce fall damage";
                default -> "Passive Buff";
            };
        }

        if (reward instanceof AbilityUnlockReward ability) {
            return getAbilityFlavorText(ability);
        }

        if (reward instanceof ItemReward) {
            return "One-time Item Reward";
        }

        if (reward instanceof MoneyReward) {
            return "Direct Econ Reward";
        }

        if (reward instanceof CommandReward) {
            return "Server Command Reward";
        }

        if (reward instanceof UnlockItemReward) {
            return "Allows equipping and using this item";
        }

        return reward.getType().getDisplayName();
    }

    /**
     * Chooses a family by prefix of the base ability id, testing prefixes top to bottom so the
     * first match wins, then picks the line for the unlock level. Levels outside a family's table
     * fall back to the ability's own description; for example ultimine level 3 gives "Mine up to
     * 36 connected blocks" while level 6 gives the description.
     */
    private static String getAbilityFlavorText(AbilityUnlockReward ability) {
        String base = ability.getBaseAbilityId();
        int level = ability.getUnlockLevel();

        if (base.startsWith("ultimine")) {
            return switch (level) {
                case 1 -> "Mine up to 18 connected blocks";
                case 2 -> "Mine up to 27 connected blocks";
                case 3 -> "Mine up to 36 connected blocks";
                case 4 -> "Mine up to 45 connected blocks";
                case 5 -> "Mine up to 64 connected blocks";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("bonus_yield")) {
            return switch (level) {
                case 1 -> "Small chance for extra harvest drops";
                case 2 -> "Improved chance for extra harvest drops";
                case 3 -> "High chance for extra harvest drops";
                case 4 -> "Very high chance for extra harvest drops";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("growth_speed")) {
            return switch (level) {
                case 1 -> "Nearby crops grow slightly faster";
                case 2 -> "Nearby crops grow faster";
                case 3 -> "Nearby crops grow much faster";
                case 4 -> "Nearby crops grow extremely fast";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("golden_crop")) {
            return switch (level) {
                case 1 -> "Small chance for upgraded harvest items";
                case 2 -> "Better chance for upgraded harvest items";
                case 3 -> "High chance for upgraded harvest items";
                case 4 -> "Very high chance for upgraded harvest items";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("double_rewards")) {
            return switch (level) {
                case 1 -> "Small chance to duplicate caught loot";
                case 2 -> "Improved chance to duplicate caught loot";
                case 3 -> "High chance to duplicate caught loot";
                case 4 -> "Very high chance to duplicate caught loot";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("treasure_bonus")) {
            return switch (level) {
                case 1 -> "Small chance for extra treasure while fishing";
                case 2 -> "Better chance for extra treasure while fishing";
                case 3 -> "High chance for extra treasure while fishing";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("crit_chance")) {
            return switch (level) {
                case 1 -> "Small chance for stronger hits";
                case 2 -> "Improved chance for stronger hits";
                case 3 -> "High chance for stronger hits";
                case 4 -> "Very high chance for stronger hits";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("life_steal")) {
            return switch (level) {
                case 1 -> "Small chance to heal after a kill";
                case 2 -> "Improved kill healing";
                case 3 -> "Strong kill healing";
                case 4 -> "Very strong kill healing";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("execute")) {
            return switch (level) {
                case 1 -> "Bonus damage against weakened targets";
                case 2 -> "Better weakened-target damage";
                case 3 -> "Heavy weakened-target damage";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("adrenaline")) {
            return switch (level) {
                case 1 -> "Chance for brief speed and strength after a kill";
                case 2 -> "Better post-kill speed and strength";
                case 3 -> "Strong post-kill speed and strength";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("mount_speed")) {
            return switch (level) {
                case 1 -> "Your mounts move slightly faster";
                case 2 -> "Your mounts move faster";
                case 3 -> "Your mounts move much faster";
                case 4 -> "Your mounts move extremely fast";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("mount_jump")) {
            return switch (level) {
                case 1 -> "Horse-style mounts jump slightly stronger";
                case 2 -> "Horse-style mounts jump stronger";
                case 3 -> "Horse-style mounts jump much stronger";
                case 4 -> "Horse-style mounts jump extremely strong";
                default -> ability.getDescription();
            };
        }

        if (base.startsWith("bonded_feeding")) {
            return switch (level) {
                case 1 -> "Small chance for bonus XP when feeding animals";
                case 2 -> "Better chance for bonus XP when feeding animals";
                case 3 -> "High chance for bonus XP when feeding animals";
                default -> ability.getDescription();
            };
        }

        // Recipe unlocks share one line whatever their level.
        if (base.startsWith("recipe_unlock")) {
            return "Unlocks a new crafting or progression recipe";
        }

        // Ids matching no prefix use the ability's own description.
        return ability.getDescription();
    }

    /**
     * Subtracts the XP at which the current level starts from the player's XP and clamps at zero;
     * with a start of 100, 130 XP gives 30 and 90 XP gives 0.
     */
    public static int getXpIntoLevel(String skillId, int currentXp, int currentLevel, BiFunction<String, Integer, Integer> xpForLevelFn) {
        int currentLevelXp = xpForLevelFn.apply(skillId, currentLevel);
        return Math.max(0, currentXp - currentLevelXp);
    }

    /**
     * Width of the current level's band, found from the start of this level and of the next;
     * starts of 100 and 250 give 150. The floor of 1 means equal or falling thresholds still give
     * a positive divisor for getProgress.
     */
    public static int getXpNeededThisLevel(String skillId, int currentLevel, BiFunction<String, Integer, Integer> xpForLevelFn) {
        int startXp = xpForLevelFn.apply(skillId, currentLevel);
        int nextXp = xpForLevelFn.apply(skillId, currentLevel + 1);
        return Math.max(1, nextXp - startXp);
    }

    /**
     * Divides XP gained in the level by the band width, so 30 of 150 gives 0.2. The curve function
     * is called twice for currentLevel and once for the next level, so it should return the same
     * value on each call.
     */
    public static float getProgress(String skillId, int currentXp, int currentLevel, BiFunction<String, Integer, Integer> xpForLevelFn) {
        int intoLevel = getXpIntoLevel(skillId, currentXp, currentLevel, xpForLevelFn);
        int needed = getXpNeededThisLevel(skillId, currentLevel, xpForLevelFn);

        float progress = needed <= 0 ? 0f : (float) intoLevel / needed;

        // Clamps to the 0 to 1 range a progress bar expects; 400 XP in a 100 to 250 band would be
        // 300 / 150 = 2 and is shown as 1.
        return Math.max(0f, Math.min(1f, progress));
    }

    /**
     * Copies the entries into a new list so the map itself is not reordered, then sorts ascending
     * by level key; a null key would throw when unboxed by comparingInt.
     */
    public static List<Map.Entry<Integer, List<SkillReward>>> sortedRewards(Map<Integer, List<SkillReward>> rewardMap) {
        List<Map.Entry<Integer, List<SkillReward>>> rewards = new ArrayList<>(rewardMap.entrySet());
        rewards.sort(Comparator.comparingInt(Map.Entry::getKey));
        return rewards;
    }

    /**
     * A null skill yields an empty string, and a non-blank description on the skill takes priority
     * over the built-in text.
     */
    public static String getSkillDescription(Skill skill) {
        if (skill == null) {
            return "";
        }

        String description = skill.getDescription();
        if (description != null && !description.isBlank()) {
            return description;
        }

        // Built-in text is chosen by exact skill id; unknown ids get the generic line, and a null
        // id would throw in the string switch.
        return switch (skill.getId()) {
            case "mining" -> "Train Mining to gain passive mining buffs, money rewards, and fast Ultimine progression.";
            case "fishing" -> "Improve Fishing through catches and rare finds to unlock lure, treasure bonuses, and extra loot chances.";
            case "farming" -> "Grow Farming by harvesting crops to unlock bonus yield, faster crop growth, upgraded harvests, and money rewards.";
            case "combat" -> "Train Combat by defeating mobs and players to unlock damage, looting, defense, and kill-chain rewards.";
            case "riding" -> "Train Riding by feeding animals and riding mounts to unlock faster mounts, stronger horse jumps, and better animal bonding.";
            default -> "Level this skill to gain rewards, buffs, and unlockables.";
        };
    }
}
