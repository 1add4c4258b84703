/*
 * Checks the mining skill with and without the FTB Ultimine mod present, passing "ftbultimine" as
 * a mod id to start it. Without the mod a block pays plain mining XP; with it, vein mining is
 * limited by the player's mining level and pays less XP than breaking each block alone, while
 * grown crops mined in a vein pay farming XP.
 */
package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UltimineTest {
    @TempDir
    Path gameDir;

    @Test
    void withoutUltimineStonePaysMiningXp() {
        StandInServer server = new StandInServer(gameDir);
        assertTrue(server.startup.contains("FTB Ultimine not found; BV Skills Ultimine integration disabled safely"));
        server.run("join Alex", "break Alex minecraft:stone 0 64 0");
        // One stone block pays 1 mining XP.
        assertEquals(1, server.skills("Alex").getXp("mining"));
    }

    @Test
    void withoutTheAbilityOnlyTheBlockItselfBreaks() {
        // Listing the mod id makes the server start with Ultimine present.
        StandInServer server = new StandInServer(gameDir, "ftbultimine");
        assertTrue(server.startup.contains("Successfully setup optional FTB Ultimine integration"));
        String out = server.run("join Alex", "ultimine Alex minecraft:stone 0 64 0 5");
        assertTrue(out.contains("Alex broke 1 of 5 minecraft:stone"), out);
        // Without the ability no shape packet is sent and only the first block breaks.
        assertFalse(out.contains("SendShapePacket"), out);
    }

    @Test
    void levelOneTrimsAVeinOfFortyToEighteen() {
        StandInServer server = new StandInServer(gameDir, "ftbultimine");
        String out = server.run("join Alex", "/skills setlevel Alex mining 5", "ultimine Alex minecraft:stone 0 64 0 40");
        // At mining level 5 a vein of 40 is cut to 18 blocks.
        assertTrue(out.contains("SendShapePacket[shape=0, blocks=18]"), out);
        assertTrue(out.contains("Alex broke 18 of 40 minecraft:stone"), out);
    }

    @Test
    void anUltiminedVeinPaysLessMiningXpAndGrownCropsPayFarmingXp() {
        StandInServer server = new StandInServer(gameDir, "ftbultimine");
        server.run("join Alex", "/skills setlevel Alex mining 5", "ultimine Alex minecraft:stone 0 64 0 18");
        // Subtracting the 1118 that setlevel 5 leaves, round(100 × 5^1.5) = round(1118.03), gives
        // what the vein paid.
        int ultimined = server.skills("Alex").getXp("mining") - 1118;
        for (int x = 0; x < 18; x++) {
            server.run("break Alex minecraft:stone " + x + " 64 0");
        }
        assertTrue(ultimined < 18, "ultimined vein paid " + ultimined);
        // Eighteen single breaks pay 1 each, as in the first test, on top of the vein's smaller
        // pay.
        assertEquals(1118 + ultimined + 18, server.skills("Alex").getXp("mining"));

        server.run("ultimine Alex minecraft:wheat[age=3] 0 70 0 6");
        // Unripe wheat at age 3 pays no farming XP.
        assertEquals(0, server.skills("Alex").getXp("farming"));
        server.run("ultimine Alex minecraft:wheat[age=7] 0 70 0 6");
        // Six ripe wheat at age 7 pay 2 each, 12 in all.
        assertEquals(12, server.skills("Alex").getXp("farming"));
    }
}
