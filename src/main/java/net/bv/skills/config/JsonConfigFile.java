/*
 * Reads one JSON config file into a value of the given Gson type, falling back to the caller's
 * defaults on every failure. The result is either the parsed file or the same defaults object that
 * was passed in, and callers store it in a static field.
 */
package net.bv.skills.config;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads a JSON config file as RidingSkillEffectConfig does: a missing file is written with the
 * default, and an empty or broken file leaves the default in force.
 */
final class JsonConfigFile {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonConfigFile.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonConfigFile() {
    }

    static <T> T load(Path file, Type type, T defaults) {
        try {
            // The config folder is created first, so writing a missing file cannot fail for lack
            // of a parent folder.
            Files.createDirectories(file.getParent());
            if (!Files.exists(file)) {
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(defaults, type, writer);
                }
                LOGGER.info("Created default config at {}", file);
                return defaults;
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                // fromJson returns null for an empty file, which is handled below; a syntax error
                // throws and lands in the catch block.
                T loaded = GSON.fromJson(reader, type);
                if (loaded == null) {
                    LOGGER.warn("Config {} was empty, using defaults", file);
                    return defaults;
                }
                LOGGER.info("Loaded config from {}", file);
                return loaded;
            }
        } catch (Exception e) {
            // Any exception, whether from reading, writing or parsing, is logged with its cause,
            // and the defaults are returned.
            LOGGER.error("Failed to load config {}, using defaults", file, e);
            return defaults;
        }
    }
}
