package net.bv.skills.config;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exports the loaded skills as JSON files that the user can edit.
 */
public final class SkillConfigSync {
    private static final Logger LOGGER = LoggerFactory.getLogger(SkillConfigSync.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SkillConfigSync() {
    }

    /**
     * Writes each loaded skill to config/bvskills/skills/ where its file is missing, so that it can
     * be edited; an existing file is left as the user wrote it.
     */
    public static void syncSkillsToConfig(final Path configDir) {
        Path dir = configDir.resolve("skills");
        try {
            Files.createDirectories(dir);
            for (Skill skill : SkillRegistry.getAllSkills()) {
                // The file is named by the skill id, e.g. mining.json.
                Path file = dir.resolve(skill.getId() + ".json");
                // An existing file is never overwritten, so user edits survive restarts.
                if (!Files.exists(file)) {
                    try (Writer writer = Files.newBufferedWriter(file)) {
                        GSON.toJson(skill, writer);
                    }
                    LOGGER.info("Wrote skill file {}", file);
                }
            }
        } catch (Exception e) {
            // A failure stops the skills not yet written. It is logged, not thrown.
            LOGGER.error("Failed to write skill files to {}", dir, e);
        }
    }
}
