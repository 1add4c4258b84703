/*
 * Runs the /skills commands through StandInServer: reload, setlevel with its refusals, a broken
 * skill file, and the rewards announced and applied on a level-up. Results are read back from the
 * player's skills, attributes, inventory and console and chat output.
 */
package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkillCommandsTest {
    @TempDir
    Path gameDir;

    @Test
    void reloadPutsAnEditedRidingDefaultXpInForce() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        server.edit("riding_effects.json", json -> json.addProperty("riding_default_xp", 9));
        // The 3 skills are the bundled riding, mining and farming.
        assertTrue(server.run("/skills reload").contains("[console] Reloaded BV Skills configs and 3 skills"));
        server.run("join Alex", "spawn minecraft:cow Bess", "mount Alex Bess", "move Alex 0.5 100");
        // One 100-tick interval riding the cow pays the edited 9 instead of the default 4.
        assertEquals(9, server.skills("Alex").getXp("riding"));
    }

    @Test
    void setlevelUnlocksMountSpeedAndThenJump() {
        StandInServer server = new StandInServer(gameDir);
        // A one-tick move follows each setlevel before the attributes are read.
        server.run("join Alex", "spawn minecraft:horse Star", "/skills setlevel Alex riding 3", "mount Alex Star", "move Alex 0.5 1");
        // Level 3 raises speed by 8% (0.2250 to 0.2430) while jump keeps 0.7000; level 6 raises
        // jump by 8%, 0.7 × 1.08 = 0.7560.
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2430 horse.jump_strength=0.7000"));
        server.run("/skills setlevel Alex riding 6", "move Alex 0.5 1");
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2430 horse.jump_strength=0.7560"));
    }

    @Test
    void badSetlevelIsRefusedAndChangesNothing() {
        StandInServer server = new StandInServer(gameDir);
        server.run("join Alex");
        assertTrue(server.run("/skills setlevel Alex swimming 3").contains("[console] Unknown skill: swimming"));
        // An unknown skill, a negative level and an unknown player are each refused with their own
        // console message.
        assertTrue(server.run("/skills setlevel Alex riding -1").contains("[console] Integer must not be less than 0, found -1"));
        assertTrue(server.run("/skills setlevel Bob riding 3").contains("[console] No player was found"));
        // Run as Alex, the command is refused as unknown, so it needs a permission Alex lacks.
        assertTrue(server.run("as Alex /skills setlevel Alex riding 3").contains("[Alex chat] Unknown or incomplete command"));
        // None of the refusals may leave a level or an ability behind.
        assertTrue(server.skills("Alex").getAllSkillLevels().isEmpty());
        assertTrue(server.skills("Alex").getAllAbilities().isEmpty());
    }

    @Test
    void brokenSkillFileKeepsTheBundledSkill() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        // The broken riding file is logged and skipped, so the bundled riding still grants
        // mount_speed 1 at riding level 3.
        server.write("skills/riding.json", "{ broken");
        String out = server.run("/skills reload", "join Alex", "/skills setlevel Alex riding 3");
        assertTrue(out.contains("Failed to load skill file"), out);
        assertEquals(1, server.skills("Alex").getAbilityLevel("mount_speed"));
    }

    @Test
    void levelRewardsAreAnnouncedAndApplied() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        // Level 1 of mining gets one reward of each of four types; the money reward runs its
        // command with {amount} set to 2.
        server.edit("skills/mining.json", json -> json.getAsJsonObject("rewards").add("1", JsonParser.parseString("["
            + "{\"type\": \"item\", \"item\": \"minecraft:diamond\", \"count\": 2},"
            + "{\"type\": \"enchantment_buff\", \"buff\": \"fortune\", \"level\": 1},"
            + "{\"type\": \"command\", \"command\": \"skills setlevel {player} riding 3\", \"display_name\": \"Riding boost\"},"
            + "{\"type\": \"money\", \"amount\": 2, \"command\": \"skills setlevel {player} farming {amount}\"}]")));
        server.run("/skills reload", "join Alex");
        String out = "";
        // Five diamond ore breaks reach mining level 1, which fires all four rewards once.
        for (int i = 0; i < 5; i++) {
            out += server.run("break Alex minecraft:diamond_ore 0 64 0");
        }
        for (String line : new String[] {"Mining Level Up! You reached level 1", "+ 2x minecraft:diamond - One-time Item Reward",
            "+ Fortune I - Gain extra ore drops", "+ Riding boost - Server Command Reward", "+ $2 - Direct Econ Reward"}) {
            assertTrue(out.contains(line), line + " missing in:\n" + out);
        }
        assertEquals("[2 minecraft:diamond]", server.player("Alex").inventory.toString());
        // The buff is stored under the upper-case FORTUNE though the JSON says fortune.
        assertEquals(1, server.skills("Alex").getEnchantmentBuff("FORTUNE"));
        assertEquals(3, server.skills("Alex").getLevel("riding"));
        // Farming level 2 comes from the money command with {amount} filled in, and riding 3 from
        // the command reward.
        assertEquals(2, server.skills("Alex").getLevel("farming"));
    }
}
