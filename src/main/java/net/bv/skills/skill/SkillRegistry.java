/*
 * Keeps the loaded skills by id in one static map that loadSkills rebuilds from scratch on each
 * call. Bundled JSON for the listed ids is read from the classpath first, then every .json file of
 * the skills folder under the mod's config folder in sorted path order. Each is parsed by Gson,
 * has its rewards parsed, and is put under its own id, so a later file with the same id replaces
 * the earlier skill. The getters read that shared map, and getSkill gives null for an id that is
 * not loaded.
 */
package net.bv.skills.skill;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;

import net.bv.skills.SkillsMod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The loaded skills. The jar's defaults are read first, then each file in config/bvskills/skills/,
 * so an edited file replaces its default after a reload.
 */
public final class SkillRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger(SkillRegistry.class);
    private static final Gson GSON = new Gson();
    private static final List<String> BUNDLED_SKILLS = List.of("riding", "mining", "farming");
    /**
     * Insertion order is kept, so getAllSkills lists the bundled skills first in BUNDLED_SKILLS
     * order, then new ids from config files; replacing an existing id keeps its first position.
     */
    private static final Map<String, Skill> SKILLS = new LinkedHashMap<>();

    private SkillRegistry() {
    }

    public static void loadSkills() {
        // Clearing first means a skill that is not bundled and whose config file was deleted is
        // gone after a reload.
        SKILLS.clear();
        for (String id : BUNDLED_SKILLS) {
            // A missing resource gives null here, and the InputStreamReader constructor then
            // throws a NullPointerException, which the catch logs so only that id is skipped.
            try (InputStream in = SkillRegistry.class.getResourceAsStream("/data/bvskills/skills/" + id + ".json")) {
                register(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                LOGGER.error("Failed to load bundled skill {}", id, e);
            }
        }

        Path dir = FMLPaths.CONFIGDIR.get().resolve(SkillsMod.MOD_ID).resolve("skills");
        // Without the folder only the bundled skills are loaded.
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting fixes the read order across runs; where two files share an id, the one read
            // last wins.
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                // A broken file is logged and skipped, so its bundled default stays in force.
                try (Reader reader = Files.newBufferedReader(file)) {
                    register(reader);
                } catch (Exception e) {
                    LOGGER.error("Failed to load skill file {}", file, e);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to list skill files in {}", dir, e);
        }
    }

    private static void register(Reader reader) {
        // An empty reader makes Gson return null, so parseRewards throws and the caller logs the
        // file.
        Skill skill = GSON.fromJson(reader, Skill.class);
        skill.parseRewards();
        SKILLS.put(skill.getId(), skill);
    }

    public static Collection<Skill> getAllSkills() {
        return SKILLS.values();
    }

    public static boolean hasSkill(String id) {
        return SKILLS.containsKey(id);
    }

    public static Skill getSkill(String id) {
        return SKILLS.get(id);
    }
}
