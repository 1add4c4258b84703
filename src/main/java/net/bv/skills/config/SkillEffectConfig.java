/*
 * Keeps a per-level strength for each passive buff, built from defaults and replaced by
 * skill_effects.json when load runs.
 */
package net.bv.skills.config;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import net.bv.skills.reward.EnchantmentBuffReward;

/**
 * skill_effects.json: how strong each passive buff is per buff level, keyed by buff id.
 */
public final class SkillEffectConfig {
    private static Map<String, Double> EFFECT_PER_LEVEL = createDefaultEffects();

    private SkillEffectConfig() {
    }

    public static void load(final Path configDir) {
        EFFECT_PER_LEVEL = JsonConfigFile.load(configDir.resolve("skill_effects.json"),
            new TypeToken<Map<String, Double>>() { }.getType(), createDefaultEffects());
    }

    private static Map<String, Double> createDefaultEffects() {
        // A LinkedHashMap keeps the enum's declaration order, so a newly written file lists the
        // buffs in that order.
        Map<String, Double> effects = new LinkedHashMap<>();
        for (EnchantmentBuffReward.BuffType buff : EnchantmentBuffReward.BuffType.values()) {
            // Keys are the lowercased enum names, each set to 0.1: FORTUNE becomes "fortune": 0.1.
            effects.put(buff.name().toLowerCase(), 0.1D);
        }
        return effects;
    }
}
