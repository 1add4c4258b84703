package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkillCommandsTest {
    @TempDir
    Path gameDir;

    @Test
    void reloadPutsAnEditedRidingDefaultXpInForce() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        server.edit("riding_effects.json", json -> json.addProperty("riding_default_xp", 9));
        assertTrue(server.run("/skills reload").contains("[console] Reloaded BV Skills configs and 3 skills"));
        server.run("join Alex", "spawn minecraft:cow Bess", "mount Alex Bess", "move Alex 0.5 100");
        assertEquals(9, server.skills("Alex").getXp("riding"));
    }

    @Test
    void setlevelUnlocksMountSpeedAndThenJump() {
        StandInServer server = new StandInServer(gameDir);
        server.run("join Alex", "spawn minecraft:horse Star", "/skills setlevel Alex riding 3", "mount Alex Star", "move Alex 0.5 1");
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2430 horse.jump_strength=0.7000"));
        server.run("/skills setlevel Alex riding 6", "move Alex 0.5 1");
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2430 horse.jump_strength=0.7560"));
    }

    @Test
    void badSetlevelIsRefusedAndChangesNothing() {
        StandInServer server = new StandInServer(gameDir);
        server.run("join Alex");
        assertTrue(server.run("/skills setlevel Alex swimming 3").contains("[console] Unknown skill: swimming"));
        assertTrue(server.run("/skills setlevel Alex riding -1").contains("[console] Integer must not be less than 0, found -1"));
        assertTrue(server.run("/skills setlevel Bob riding 3").contains("[console] No player was found"));
        assertTrue(server.run("as Alex /skills setlevel Alex riding 3").contains("[Alex chat] Unknown or incomplete command"));
        assertTrue(server.skills("Alex").getAllSkillLevels().isEmpty());
        assertTrue(server.skills("Alex").getAllAbilities().isEmpty());
    }

    @Test
    void brokenSkillFileKeepsTheBundledSkill() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        server.write("skills/riding.json", "{ broken");
        String out = server.run("/skills reload", "join Alex", "/skills setlevel Alex riding 3");
        assertTrue(out.contains("Failed to load skill file"), out);
        assertEquals(1, server.skills("Alex").getAbilityLevel("mount_speed"));
    }
}
