/*
 * Drives the riding skill through StandInServer: feeding, riding intervals, the mount-speed
 * reward, client sync, persistence over death and rejoining, and the riding_effects.json config.
 * The expected numbers follow the bundled riding curve, where level 1 starts at 50 XP, and the
 * config defaults of a 100-tick riding interval and a 25-tick feeding cooldown.
 */
package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RidingSkillTest {
    @TempDir
    Path gameDir;

    @Test
    void feedingPaysEachItemOnceWithinTheCooldown() {
        StandInServer server = new StandInServer(gameDir);
        String out = server.run("join Alex", "spawn minecraft:horse Star", "hold Alex minecraft:wheat", "use Alex Star",
            "hold Alex minecraft:apple 2", "use Alex Star", "use Alex Star");
        // Wheat pays 2 and leaves 48 to go, so level 1 starts at 50 XP: getXpForLevel(1) =
        // round(base_xp × 1) = base_xp = 50.
        assertTrue(out.contains("[Alex action bar] +2 Riding XP  |  48 XP until Level 1"), out);
        // Two apples are held but only one feed within the cooldown pays 3, leaving 45; the total
        // is 2 + 3 = 5.
        assertTrue(out.contains("[Alex action bar] +3 Riding XP  |  45 XP until Level 1"), out);
        assertEquals(5, server.skills("Alex").getXp("riding"));
    }

    @Test
    void feedingAnAnimalThatLeavesTheFoodPaysNothing() {
        StandInServer server = new StandInServer(gameDir);
        String out = server.run("join Alex", "spawn minecraft:cow Bess", "spawn minecraft:cow Daisy", "hold Alex minecraft:wheat 3",
            "use Alex Bess", "use Alex Daisy", "use Alex Bess");
        // Of three wheat, the third feed on Bess is refused and leaves one wheat, so only two
        // feeds pay: 2 + 2 = 4.
        assertTrue(out.contains("Bess did not eat, leaving 1 minecraft:wheat"), out);
        assertEquals(4, server.skills("Alex").getXp("riding"));
        // Feeding the horse a carrot and a hay block is expected to pay nothing, so the 4 stays.
        server.run("spawn minecraft:horse Star", "hold Alex minecraft:carrot", "use Alex Star",
            "hold Alex minecraft:hay_block", "use Alex Star");
        assertEquals(4, server.skills("Alex").getXp("riding"));
    }

    @Test
    void ridingPaysEachIntervalOnlyWhileTheMountMoves() {
        StandInServer server = new StandInServer(gameDir);
        // Standing still for 100 ticks pays nothing, and 99 moving ticks fall one short of the
        // 100-tick interval.
        server.run("join Alex", "spawn minecraft:horse Star", "mount Alex Star", "move Alex 0 100", "move Alex 0.5 99");
        assertEquals(0, server.skills("Alex").getXp("riding"));
        // The 100th moving tick completes the interval and the horse pays 5.
        server.run("move Alex 0.5 1");
        assertEquals(5, server.skills("Alex").getXp("riding"));
    }

    @Test
    void levelThreeAnnouncesMountSpeedWhichLastsUntilDismounting() {
        StandInServer server = new StandInServer(gameDir);
        server.run("join Alex", "spawn minecraft:horse Star", "/skills setlevel Alex riding 2", "mount Alex Star");
        // Setlevel 2 leaves round(50 × 2^1.5) = 141 XP; 2500 ticks are 25 intervals of 5, giving
        // 266, past level 3 at 260.
        String out = server.run("move Alex 0.5 2500");
        assertTrue(out.contains("[Alex chat] Riding Level Up! You reached level 3"), out);
        assertTrue(out.contains("[Alex chat]  + Mount Speed I - Your mounts move slightly faster"), out);
        // 0.2430 is the base 0.2250 raised by 8%, and dismounting brings back the base.
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2430"));
        server.run("dismount Alex");
        assertTrue(server.run("show Star").contains("generic.movement_speed=0.2250"));
    }

    @Test
    void clientHasTheSkillsOnJoiningAndAfterEachChange() {
        StandInServer server = new StandInServer(gameDir);
        // The sync packet is sent on join even before any XP is earned.
        assertTrue(server.run("join Alex").contains("[Alex client] received SkillSyncPacket[skillXp={}"));
        server.run("spawn minecraft:horse Star", "hold Alex minecraft:wheat", "use Alex Star");
        // The client copy shows the 2 XP from one wheat, so a change reaches the client without
        // rejoining.
        assertEquals(2, server.clientSkills("Alex").getXp("riding"));
    }

    @Test
    void skillsOutlastDeathAndRejoiningOnServerAndClient() {
        StandInServer server = new StandInServer(gameDir);
        server.run("join Alex", "/skills setlevel Alex riding 3", "die Alex", "respawn Alex");
        assertSkillsKept(server);
        server.run("leave Alex", "join Alex");
        assertSkillsKept(server);
    }

    private static void assertSkillsKept(StandInServer server) {
        assertEquals(3, server.skills("Alex").getLevel("riding"));
        // 260 is getXpForLevel(3) with base_xp 50 and xp_exponent 1.5: round(50 × 5.196) = 260.
        assertEquals(260, server.skills("Alex").getXp("riding"));
        assertEquals(1, server.skills("Alex").getAbilityLevel("mount_speed"));
        assertEquals(server.skills("Alex").getAllAbilities(), server.clientSkills("Alex").getAllAbilities());
        assertEquals(server.skills("Alex").getAllSkillXp(), server.clientSkills("Alex").getAllSkillXp());
    }

    @Test
    void ridingEffectsFallBackToDefaults() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        server.edit("riding_effects.json", json -> {
            // An interval of 0 and a cooldown of -3 are both out of range; the reload rewrites
            // them as 100 and 25.
            json.addProperty("riding_xp_interval_ticks", 0);
            json.addProperty("feeding_cooldown_ticks", -3);
        });
        server.run("/skills reload");
        String file = Files.readString(server.config("riding_effects.json"));
        assertTrue(file.contains("\"riding_xp_interval_ticks\": 100") && file.contains("\"feeding_cooldown_ticks\": 25"), file);

        server.run("join Alex", "spawn minecraft:cow Bess", "mount Alex Bess");
        server.edit("riding_effects.json", json -> json.addProperty("riding_default_xp", 9));
        server.run("/skills reload");
        server.write("riding_effects.json", "");
        // An empty file falls back to the defaults and drops the edited 9, so one 100-tick
        // interval on the cow pays 4.
        server.run("/skills reload", "move Alex 0.5 100");
        assertEquals(4, server.skills("Alex").getXp("riding"));
        server.write("riding_effects.json", "{ broken");
        String out = server.run("/skills reload", "move Alex 0.5 100");
        assertTrue(out.contains("Failed to load riding effects config, using defaults"), out);
        // A broken file is logged and the defaults apply again: another 4, total 8.
        assertEquals(8, server.skills("Alex").getXp("riding"));
    }

    @Test
    void bondedFeedingAtChanceOnePaysTheBonusOnEveryFeed() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        // A chance of 1.0 makes the bonus certain, so at riding level 2 wheat pays 4 and an apple
        // 5 instead of 2 and 3.
        server.edit("riding_effects.json", json -> json.getAsJsonObject("feeding_bonus_chance").addProperty("1", 1.0));
        String out = server.run("/skills reload", "join Alex", "/skills setlevel Alex riding 2", "spawn minecraft:horse Star",
            "hold Alex minecraft:wheat", "use Alex Star", "hold Alex minecraft:apple", "use Alex Star");
        assertTrue(out.contains("+4 Riding XP") && out.contains("+5 Riding XP"), out);
        assertFalse(out.contains("+2 Riding XP"), out);
    }
}
