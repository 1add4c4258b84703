/*
 * Attaches one PlayerSkills object to each player through a Forge capability, and turns it into
 * NBT and back. getCapability hands the same wrapped instance to every caller asking for
 * PLAYER_SKILLS. The reward, command, event and network code therefore all change one shared set
 * of four id-to-int maps. serializeNBT and deserializeNBT delegate to saveNBTData and loadNBTData,
 * which must use the same four keys for the data to survive a save and load.
 */
package net.bv.skills.capability;

import java.util.HashMap;
import java.util.Map;

import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches a player's skills to the player. Being serializable, the skills are saved with the
 * player and outlast leaving and joining again.
 */
public class SkillCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * The key by which other code asks a player for their skills; CapabilityManager.get resolves
     * it from the anonymous token's type argument.
     */
    public static final Capability<PlayerSkills> PLAYER_SKILLS = CapabilityManager.get(new CapabilityToken<>() {
    });

    private final PlayerSkills skills = new PlayerSkills();
    /**
     * Wraps the single skills field, so every lookup reaches the same object.
     */
    private final LazyOptional<PlayerSkills> optional = LazyOptional.of(() -> skills);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty yields optional only when cap is PLAYER_SKILLS; any other capability gets an
        // empty result, and side plays no part.
        return PLAYER_SKILLS.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        skills.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Replaces all four maps with what the tag holds, rather than merging into the current
        // ones.
        skills.loadNBTData(nbt);
    }

    /**
     * XP and level of each skill, and the buff and ability levels that rewards raised, each keyed by
     * id.
     */
    public static class PlayerSkills {
        /**
         * Absent ids read as 0 through the getters below, so a skill never earned needs no entry.
         */
        private Map<String, Integer> skillXp = new HashMap<>();
        private Map<String, Integer> skillLevels = new HashMap<>();
        private Map<String, Integer> enchantmentBuffs = new HashMap<>();
        private Map<String, Integer> abilities = new HashMap<>();

        public int getXp(String skillId) {
            return skillXp.getOrDefault(skillId, 0);
        }

        public int getLevel(String skillId) {
            return skillLevels.getOrDefault(skillId, 0);
        }

        public int getAbilityLevel(String abilityId) {
            return abilities.getOrDefault(abilityId, 0);
        }

        public int getEnchantmentBuff(String buffId) {
            return enchantmentBuffs.getOrDefault(buffId, 0);
        }

        /**
         * Adds the XP and moves the level along the skill's curve; returns whether the level rose.
         * XP for a skill that is not loaded is kept, but its level stays.
         */
        public boolean addXp(String skillId, int amount) {
            // Example: stored XP 90 plus an amount of 20 gives 110; if the skill's curve puts 110
            // at level 2 and the stored level is 1, level 2 is stored and true is returned. A
            // negative amount lowers the XP, but this method never lowers the level.
            int xp = getXp(skillId) + amount;
            skillXp.put(skillId, xp);
            Skill skill = SkillRegistry.getSkill(skillId);
            // With no registered skill the level is taken as 0, which cannot exceed a stored level
            // of 0 or more, so only the XP changes.
            int level = skill != null ? skill.getLevelForXp(xp) : 0;
            if (level <= getLevel(skillId)) {
                return false;
            }
            skillLevels.put(skillId, level);
            return true;
        }

        public void setXp(String skillId, int xp) {
            skillXp.put(skillId, xp);
        }

        public void setLevel(String skillId, int level) {
            skillLevels.put(skillId, level);
        }

        public void setAbilityLevel(String abilityId, int level) {
            abilities.put(abilityId, level);
        }

        public void setEnchantmentBuff(String buffId, int level) {
            enchantmentBuffs.put(buffId, level);
        }

        /**
         * Replaces everything at once, as the client does with each sync.
         */
        public void setAll(Map<String, Integer> xp, Map<String, Integer> levels,
                           Map<String, Integer> buffs, Map<String, Integer> abilityLevels) {
            // Copies each argument into a new HashMap, so later changes to the caller's maps do
            // not reach this object.
            skillXp = new HashMap<>(xp);
            skillLevels = new HashMap<>(levels);
            enchantmentBuffs = new HashMap<>(buffs);
            abilities = new HashMap<>(abilityLevels);
        }

        /**
         * Returns the live map, not a copy, so writes through it change the player's data; the
         * other three getAll methods do the same.
         */
        public Map<String, Integer> getAllSkillXp() {
            return skillXp;
        }

        public Map<String, Integer> getAllSkillLevels() {
            return skillLevels;
        }

        public Map<String, Integer> getAllEnchantmentBuffs() {
            return enchantmentBuffs;
        }

        public Map<String, Integer> getAllAbilities() {
            return abilities;
        }

        public void saveNBTData(CompoundTag nbt) {
            // Each map is stored as its own nested tag under a fixed key, and loadNBTData reads
            // back the same four keys.
            nbt.m_128365_("xp", toTag(skillXp));
            nbt.m_128365_("levels", toTag(skillLevels));
            nbt.m_128365_("buffs", toTag(enchantmentBuffs));
            nbt.m_128365_("abilities", toTag(abilities));
        }

        public void loadNBTData(CompoundTag nbt) {
            setAll(fromTag(nbt.m_128469_("xp")), fromTag(nbt.m_128469_("levels")),
                fromTag(nbt.m_128469_("buffs")), fromTag(nbt.m_128469_("abilities")));
        }

        private static CompoundTag toTag(Map<String, Integer> map) {
            CompoundTag tag = new CompoundTag();
            map.forEach(tag::m_128405_);
            return tag;
        }

        private static Map<String, Integer> fromTag(CompoundTag tag) {
            Map<String, Integer> map = new HashMap<>();
            // Rebuilds the map from every key in the tag, reading each value back with m_128451_.
            for (String key : tag.m_128431_()) {
                map.put(key, tag.m_128451_(key));
            }
            return map;
        }
    }
}
