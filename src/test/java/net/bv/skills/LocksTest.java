/*
 * Checks two level locks end to end through StandInServer: a recipe tied to an ability in
 * recipe_unlocks.json, and an item granted by an unlock_item reward. Each test edits the config
 * files, reloads, shows the action refused below the level with a chat reason, then allowed once
 * setlevel reaches it.
 */
package net.bv.skills;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocksTest {
    @TempDir
    Path gameDir;

    @Test
    void aLockedRecipeCraftsOnlyWithItsAbility() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        // Ties the saddle recipe to the ability that the riding reward added below grants.
        server.write("recipe_unlocks.json", "{\"minecraft:saddle\": \"recipe_unlock_saddle\"}");
        // The ability reward sits at level 5, the level the lock message is expected to name.
        server.edit("skills/riding.json", json -> json.getAsJsonObject("rewards").add("5",
            JsonParser.parseString("[{\"type\": \"ability\", \"ability\": \"recipe_unlock_saddle\", \"level\": 1}]")));
        // Reload runs first so the edited files are in force before Alex joins.
        String out = server.run("/skills reload", "join Alex", "craft Alex minecraft:saddle");
        assertTrue(out.contains("Alex crafted nothing"), out);
        assertTrue(out.contains("[Alex chat] The recipe for minecraft:saddle is locked. Reach Riding level 5 to unlock it."), out);
        assertTrue(server.run("/skills setlevel Alex riding 5", "craft Alex minecraft:saddle").contains("Alex crafted 1 minecraft:saddle"));
    }

    @Test
    void anUnlockedItemIsRefusedBelowItsLevel() throws Exception {
        StandInServer server = new StandInServer(gameDir);
        server.edit("skills/mining.json", json -> {
            JsonArray rewards = new JsonArray();
            rewards.add(JsonParser.parseString("{\"type\": \"unlock_item\", \"item\": \"minecraft:diamond_pickaxe\"}"));
            json.getAsJsonObject("rewards").add("4", rewards);
        });
        // Mining level 3 leaves Alex one level short of the level-4 unlock, so both the right
        // click and the attack with the held pickaxe must be refused.
        String out = server.run("/skills reload", "join Alex", "spawn minecraft:cow Bess", "/skills setlevel Alex mining 3",
            "hold Alex minecraft:diamond_pickaxe", "rightclick Alex", "attack Alex Bess");
        assertTrue(out.contains("Alex could not use 1 minecraft:diamond_pickaxe") && out.contains("Alex could not attack Bess"), out);
        assertTrue(out.contains("[Alex chat] You need Mining level 4 to use minecraft:diamond_pickaxe."), out);
        // At level 4 the same two actions go through without another reload.
        out = server.run("/skills setlevel Alex mining 4", "rightclick Alex", "attack Alex Bess");
        assertTrue(out.contains("Alex used 1 minecraft:diamond_pickaxe") && out.contains("Alex attacked Bess"), out);
    }
}
