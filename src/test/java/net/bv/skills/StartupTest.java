/*
 * Starts a server once and checks that the startup log has its milestones in order, that the
 * config files are written, and that a missing Tide mod only logs a line.
 */
package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
    @TempDir
    Path gameDir;

    @Test
    void loadsTheModInOrderAndWritesItsConfigs() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        // at starts at -1 so the first line may sit at index 0; a missing line gives -1, which
        // never passes the check.
        int at = -1;
        for (String line : new String[] {"Starting Initialization", "Registered setup event listener",
            "Common Setup Phase", "Loaded 3 skills from JSON", "Event handlers registered", "Setup Complete!",
            "Ultimine integration initialized", "Skill commands registered"}) {
            int next = server.startup.indexOf(line);
            assertTrue(next > at, line + " out of order in:\n" + server.startup);
            at = next;
        }
        assertTrue(Files.readString(server.config("riding_effects.json")).contains("\"riding_xp_interval_ticks\": 100"));
        // These files must exist after startup alone, before any reload.
        for (String file : new String[] {"fortune_blocks.json", "skill_effects.json", "recipe_unlocks.json", "skills/riding.json"}) {
            assertTrue(Files.exists(server.config(file)), file);
        }
        assertTrue(server.startup.contains("Tide not found; BV Skills Tide integration disabled safely"));
    }
}
