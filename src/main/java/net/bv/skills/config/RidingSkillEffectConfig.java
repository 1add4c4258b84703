/*
 * Keeps the riding-effect settings in one static object and serves them through clamped getters.
 * load reads riding_effects.json from the given directory. If the file is missing it writes
 * defaults, and if it is empty or unreadable it falls back to defaults. Otherwise it repairs
 * invalid entries from defaults and writes the repaired result back. Until load succeeds, the
 * getters return the built-in defaults. The per-level getters look up maps keyed by level strings,
 * using the exact level or else the highest numeric key at or below it.
 */
package net.bv.skills.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RidingSkillEffectConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(RidingSkillEffectConfig.class);
    /**
     * Pretty printing keeps the generated and rewritten file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Set to defaults at class initialisation so every getter works before load is called. Each
     * load replaces the whole object by assignment rather than editing the current one.
     */
    private static RidingEffectSettings SETTINGS = createDefaultSettings();

    private RidingSkillEffectConfig() {
    }

    /**
     * Any exception, from directory creation through a malformed JSON read, reaches the outer
     * catch, which resets SETTINGS to defaults. Values from an earlier successful load are not
     * kept.
     */
    public static void load(final Path configDir) {
        try {
            Files.createDirectories(configDir);
            final Path file = configDir.resolve("riding_effects.json");

            // A first run writes defaults and returns early, so that path skips sanitize and the
            // write-back.
            if (!Files.exists(file)) {
                SETTINGS = createDefaultSettings();
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(SETTINGS, writer);
                }
                LOGGER.info("Created default riding effects config at {}", file);
                return;
            }

            try (Reader reader = Files.newBufferedReader(file)) {
                RidingEffectSettings loaded = GSON.fromJson(reader, RidingEffectSettings.class);
                // Gson yields null for an empty file, so that case is handled here instead of as
                // an exception.
                if (loaded == null) {
                    SETTINGS = createDefaultSettings();
                    LOGGER.warn("Riding effects config was empty, using defaults");
                    return;
                }

                // sanitize fills gaps in the freshly read object and returns that same instance.
                SETTINGS = sanitize(loaded);
            }

            // Write the sanitized settings back so missing or invalid entries are filled in on disk
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(SETTINGS, writer);
            } catch (Exception e) {
                LOGGER.warn("Could not write the sanitized riding effects config back to {}", file, e);
            }

            LOGGER.info("Loaded riding effects config from {}", file);
        } catch (Exception e) {
            SETTINGS = createDefaultSettings();
            LOGGER.error("Failed to load riding effects config, using defaults", e);
        }
    }

    public static int ridingXpIntervalTicks() {
        // The getter enforces a floor of 20 ticks on top of sanitize's positive check. For
        // example, a configured 5 passes sanitize but is read as 20.
        return Math.max(20, SETTINGS.riding_xp_interval_ticks);
    }

    public static boolean requireMountMovement() {
        return SETTINGS.require_mount_movement;
    }

    public static double minimumMountMovementBlocks() {
        return Math.max(0.0D, SETTINGS.minimum_mount_movement_blocks);
    }

    public static double ridingXpMultiplier() {
        return Math.max(0.0D, SETTINGS.riding_xp_multiplier);
    }

    public static int ridingDefaultXp() {
        return Math.max(0, SETTINGS.riding_default_xp);
    }

    public static int feedingDefaultXp() {
        return Math.max(0, SETTINGS.feeding_default_xp);
    }

    public static int feedingCooldownTicks() {
        // The floor of 1 keeps the cooldown positive even if SETTINGS was set to a non-positive
        // value.
        return Math.max(1, SETTINGS.feeding_cooldown_ticks);
    }

    public static double mountSpeedMultiplier(final int mountSpeedLevel) {
        // The floor of 1.0 means the result never slows the mount. With the default map, level 0
        // gives the fallback 1.0, and level 6 has no exact key, so it uses key 4 and gives 1.35.
        return Math.max(1.0D, getDoubleForLevel(SETTINGS.mount_speed_multiplier, mountSpeedLevel, 1.0D));
    }

    public static double horseJumpMultiplier(final int mountJumpLevel) {
        return Math.max(1.0D, getDoubleForLevel(SETTINGS.horse_jump_multiplier, mountJumpLevel, 1.0D));
    }

    public static double feedingBonusChance(final int bondedFeedingLevel) {
        // Chances are clamped to 0..1, so a configured 1.5 reads as 1.0 and -0.2 reads as 0.0.
        return clampChance(getDoubleForLevel(SETTINGS.feeding_bonus_chance, bondedFeedingLevel, 0.0D));
    }

    public static int feedingBonusXp(final int bondedFeedingLevel) {
        return Math.max(0, getIntForLevel(SETTINGS.feeding_bonus_xp, bondedFeedingLevel, 0));
    }

    /**
     * Gson leaves absent JSON fields at Java defaults, so a missing tick count arrives as 0 and is
     * replaced. A missing multiplier or XP arrives as 0 and passes, because only negatives are
     * replaced. A missing boolean stays false. Maps are replaced only when null or empty, and
     * their individual entries are not checked.
     */
    private static RidingEffectSettings sanitize(final RidingEffectSettings settings) {
        final RidingEffectSettings defaults = createDefaultSettings();

        if (settings.instructions == null || settings.instructions.isEmpty()) {
            settings.instructions = defaults.instructions;
        }

        if (settings.testing_notes == null || settings.testing_notes.isEmpty()) {
            settings.testing_notes = defaults.testing_notes;
        }

        if (settings.riding_xp_interval_ticks <= 0) {
            settings.riding_xp_interval_ticks = defaults.riding_xp_interval_ticks;
        }

        if (settings.minimum_mount_movement_blocks < 0.0D) {
            settings.minimum_mount_movement_blocks = defaults.minimum_mount_movement_blocks;
        }

        if (settings.riding_xp_multiplier < 0.0D) {
            settings.riding_xp_multiplier = defaults.riding_xp_multiplier;
        }

        if (settings.riding_default_xp < 0) {
            settings.riding_default_xp = defaults.riding_default_xp;
        }

        if (settings.feeding_default_xp < 0) {
            settings.feeding_default_xp = defaults.feeding_default_xp;
        }

        if (settings.feeding_cooldown_ticks <= 0) {
            settings.feeding_cooldown_ticks = defaults.feeding_cooldown_ticks;
        }

        if (settings.mount_speed_multiplier == null || settings.mount_speed_multiplier.isEmpty()) {
            settings.mount_speed_multiplier = defaults.mount_speed_multiplier;
        }

        if (settings.horse_jump_multiplier == null || settings.horse_jump_multiplier.isEmpty()) {
            settings.horse_jump_multiplier = defaults.horse_jump_multiplier;
        }

        if (settings.feeding_bonus_chance == null || settings.feeding_bonus_chance.isEmpty()) {
            settings.feeding_bonus_chance = defaults.feeding_bonus_chance;
        }

        if (settings.feeding_bonus_xp == null || settings.feeding_bonus_xp.isEmpty()) {
            settings.feeding_bonus_xp = defaults.feeding_bonus_xp;
        }

        return settings;
    }

    /**
     * Each call builds new lists and maps, so sanitize can hand default collections to a loaded
     * object without sharing them with SETTINGS.
     */
    private static RidingEffectSettings createDefaultSettings() {
        RidingEffectSettings settings = new RidingEffectSettings();

        // These strings are serialised into the JSON file as guidance for whoever edits it. The
        // code never reads them back for behaviour.
        settings.instructions = List.of(
                "BV Skills Riding effect config",
                "This file controls passive Riding skill behavior and ability strength.",
                "The Riding skill JSON controls level curve, exact XP values, and rewards.",
                "riding_xp_interval_ticks controls how often mounted movement can grant XP.",
                "riding_default_xp is used when the ridden entity has no XP value in riding.json.",
                "riding_xp_multiplier multiplies riding.json entity XP values when XP is granted from riding.",
                "require_mount_movement prevents AFK XP while sitting on a mount.",
                "minimum_mount_movement_blocks is the movement required during one XP interval.",
                "feeding_default_xp is used when a valid feed item has no XP value in riding.json.",
                "feeding_cooldown_ticks prevents duplicate XP from EntityInteract and EntityInteractSpecific firing together.",
                "mount_speed_multiplier is keyed by mount_speed ability level.",
                "horse_jump_multiplier is keyed by mount_jump ability level.",
                "feeding_bonus_chance and feeding_bonus_xp are keyed by bonded_feeding ability level.",
                "All chance values use decimals: 0.25 = 25%, 1.0 = guaranteed.",
                "Run /skills reload after editing this file."
        );

        // Like instructions, these notes exist only to be written into the file.
        settings.testing_notes = List.of(
                "For testing feeding bonuses, set feeding_bonus_chance level 1 to 1.0.",
                "For testing riding XP quickly, lower riding_xp_interval_ticks to 20.",
                "For testing mount speed, unlock mount_speed with /skills setlevel <player> riding 3 or higher.",
                "For testing horse jump, unlock mount_jump with /skills setlevel <player> riding 6 or higher.",
                "Very high speed multipliers can make modded mounts hard to control."
        );

        settings.riding_xp_interval_ticks = 100;
        settings.require_mount_movement = true;
        settings.minimum_mount_movement_blocks = 2.0D;
        settings.riding_xp_multiplier = 1.0D;
        settings.riding_default_xp = 4;
        settings.feeding_default_xp = 4;
        settings.feeding_cooldown_ticks = 25;

        // Insertion-ordered maps make the written JSON list levels as 1, 2, 3, 4.
        settings.mount_speed_multiplier = linkedDoubleMap(
                "1", 1.08D,
                "2", 1.16D,
                "3", 1.25D,
                "4", 1.35D
        );

        settings.horse_jump_multiplier = linkedDoubleMap(
                "1", 1.08D,
                "2", 1.16D,
                "3", 1.25D,
                "4", 1.35D
        );

        // Bonus chance stops at level 3, so higher levels reuse the level 3 value through the
        // lookup fallback.
        settings.feeding_bonus_chance = linkedDoubleMap(
                "1", 0.20D,
                "2", 0.35D,
                "3", 0.50D
        );

        settings.feeding_bonus_xp = linkedIntMap(
                "1", 2,
                "2", 4,
                "3", 8
        );

        return settings;
    }

    // Uses the exact level entry, otherwise the highest numeric key not above the level
    private static double getDoubleForLevel(final Map<String, Double> map,
                                            final int level,
                                            final double fallback) {
        // A non-positive level always gets the fallback, even if the map has a key "0" or a
        // negative key.
        if (map == null || map.isEmpty() || level <= 0) {
            return fallback;
        }

        // The exact string key is tried first, so a direct hit needs no scan.
        final Double exact = map.get(String.valueOf(level));
        if (exact != null) {
            return exact;
        }

        // Starting best at -1 lets a key of "0" win when nothing closer matches. For keys 1, 2, 3
        // and level 5, the scan settles on 3 and returns 0.50 with the default chances.
        int best = -1;
        Double value = null;

        for (Map.Entry<String, Double> entry : map.entrySet()) {
            try {
                // Keys that are not integers, such as "one", throw here and are skipped.
                int keyLevel = Integer.parseInt(entry.getKey());
                if (keyLevel <= level && keyLevel > best) {
                    best = keyLevel;
                    value = entry.getValue();
                }
            } catch (Exception ignored) {
            }
        }

        // If every key is above the level, for example keys starting at "2" with level 1, nothing
        // matched and the fallback is returned.
        return value != null ? value : fallback;
    }

    // Uses the exact level entry, otherwise the highest numeric key not above the level
    private static int getIntForLevel(final Map<String, Integer> map,
                                      final int level,
                                      final int fallback) {
        // This follows the same rules as getDoubleForLevel. With the default XP map, level 7
        // resolves to key 3 and returns 8.
        if (map == null || map.isEmpty() || level <= 0) {
            return fallback;
        }

        final Integer exact = map.get(String.valueOf(level));
        if (exact != null) {
            return exact;
        }

        int best = -1;
        Integer value = null;

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            try {
                int keyLevel = Integer.parseInt(entry.getKey());
                if (keyLevel <= level && keyLevel > best) {
                    best = keyLevel;
                    value = entry.getValue();
                }
            } catch (Exception ignored) {
            }
        }

        return value != null ? value : fallback;
    }

    private static double clampChance(final double value) {
        // Bounds the value first by 1.0 and then by 0.0, so the result always lies in 0..1.
        return Math.max(0.0D, Math.min(1.0D, value));
    }

    @SafeVarargs
    private static <T> Map<String, T> linkedMap(final Object... pairs) {
        Map<String, T> map = new LinkedHashMap<>();

        for (int i = 0; i < pairs.length; i += 2) {
            @SuppressWarnings("unchecked")
            T value = (T) pairs[i + 1];
            map.put(String.valueOf(pairs[i]), value);
        }

        return map;
    }

    /**
     * These typed wrappers let Java infer T from the return type, so the default builders stay
     * free of casts.
     */
    private static Map<String, Double> linkedDoubleMap(final Object... pairs) {
        return linkedMap(pairs);
    }

    private static Map<String, Integer> linkedIntMap(final Object... pairs) {
        return linkedMap(pairs);
    }

    /**
     * Gson maps the JSON keys straight to these field names, which is why they use snake_case. The
     * level maps use String keys because JSON object keys are strings, and the lookups parse them
     * back to int.
     */
    public static class RidingEffectSettings {
        public List<String> instructions;
        public List<String> testing_notes;
        public int riding_xp_interval_ticks;
        public boolean require_mount_movement;
        public double minimum_mount_movement_blocks;
        public double riding_xp_multiplier;
        public int riding_default_xp;
        public int feeding_default_xp;
        public int feeding_cooldown_ticks;
        public Map<String, Double> mount_speed_multiplier;
        public Map<String, Double> horse_jump_multiplier;
        public Map<String, Double> feeding_bonus_chance;
        public Map<String, Integer> feeding_bonus_xp;
    }
}
