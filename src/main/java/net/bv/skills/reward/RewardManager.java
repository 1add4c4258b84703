/*
 * Turns skill JSON into reward objects and applies the rewards of one skill level to a player.
 * fromJson picks a reward class from the "type" string, and getRewards asks the registry for a
 * level's rewards. applyLevelRewards updates the capability's buff and ability maps and hands out
 * items and commands.
 */
package net.bv.skills.reward;

import java.util.List;

import com.google.gson.JsonObject;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class RewardManager {

    private RewardManager() {
    }

    /**
     * Reads one reward of a skill's JSON by its "type"; an unknown type is an error in the file.
     */
    public static SkillReward fromJson(JsonObject json) {
        // A missing "type" makes get return null and getAsString throw; any other missing required
        // field below fails the same way.
        String type = json.get("type").getAsString();
        String description = json.has("description") ? json.get("description").getAsString() : null;
        return switch (type) {
            // The buff name is upper-cased before valueOf, and an unknown name throws
            // IllegalArgumentException.
            case "enchantment_buff" -> new EnchantmentBuffReward(
                EnchantmentBuffReward.BuffType.valueOf(json.get("buff").getAsString().toUpperCase()),
                json.get("level").getAsInt(), description);
            case "ability" -> new AbilityUnlockReward(json.get("ability").getAsString(), json.get("level").getAsInt(), description);
            // count defaults to 1, as display_name below defaults to "Command", when the field is
            // absent.
            case "item" -> new ItemReward(json.get("item").getAsString(),
                json.has("count") ? json.get("count").getAsInt() : 1, description);
            case "money" -> new MoneyReward(json.get("amount").getAsInt(), json.get("command").getAsString(), description);
            case "command" -> new CommandReward(json.get("command").getAsString(),
                json.has("display_name") ? json.get("display_name").getAsString() : "Command", description);
            case "unlock_item" -> new UnlockItemReward(json.get("item").getAsString(), description);
            default -> throw new IllegalArgumentException("Unknown reward type " + type);
        };
    }

    public static List<SkillReward> getRewards(String skillId, int level) {
        Skill skill = SkillRegistry.getSkill(skillId);
        // An unknown skill id yields an empty list, so applying its rewards does nothing.
        return skill != null ? skill.getRewards(level) : List.of();
    }

    /**
     * Buffs and abilities only ever rise, so reaching a level again never lowers them. An item
     * unlock needs nothing here: ItemLockHandler reads the skill level itself.
     */
    public static void applyLevelRewards(ServerPlayer player, String skillId, int level) {
        player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> {
            for (SkillReward reward : getRewards(skillId, level)) {
                if (reward instanceof EnchantmentBuffReward buff) {
                    String buffId = buff.getBuffType().name();
                    // Example: a player holding FORTUNE at 2 who reaches a level granting FORTUNE
                    // 1 keeps 2.
                    skills.setEnchantmentBuff(buffId, Math.max(skills.getEnchantmentBuff(buffId), buff.getLevel()));
                } else if (reward instanceof AbilityUnlockReward ability) {
                    String abilityId = ability.getBaseAbilityId();
                    skills.setAbilityLevel(abilityId, Math.max(skills.getAbilityLevel(abilityId), ability.getUnlockLevel()));
                } else if (reward instanceof ItemReward item) {
                    // The item id is parsed into a ResourceLocation, looked up in the item
                    // registry, and the resulting stack is passed to m_36356_.
                    player.m_36356_(new ItemStack(
                        BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(item.getItemId())), item.getCount()));
                } else if (reward instanceof CommandReward command) {
                    MinecraftServer server = player.m_20194_();
                    // The command runs with the server's own source from m_129893_, after {player}
                    // is replaced with the player's name.
                    server.m_129892_().m_230957_(server.m_129893_(),
                        command.getCommand().replace("{player}", player.m_7755_().getString()));
                }
            }
        });
    }
}
