package net.bv.skills.config;

import java.nio.file.Path;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * recipe_unlocks.json: maps a crafted item's id to the ability that unlocks its recipe, such as
 * "minecraft:saddle": "recipe_unlock_saddle". A skill's ability reward grants it.
 */
public final class RecipeUnlockConfig {
    /**
     * The map is empty until load runs, so no recipe is locked before then.
     */
    private static Map<String, String> UNLOCKS = Map.of();

    private RecipeUnlockConfig() {
    }

    public static void load(final Path configDir) {
        // A missing file is written as an empty map, which leaves every recipe open.
        UNLOCKS = JsonConfigFile.load(configDir.resolve("recipe_unlocks.json"),
            new TypeToken<Map<String, String>>() { }.getType(), Map.of());
    }

    /**
     * The ability that the item's recipe needs, or null when it is not locked.
     */
    public static String getRequiredAbility(String itemId) {
        // This is an exact match on the full item id, such as "minecraft:saddle".
        return UNLOCKS.get(itemId);
    }
}
