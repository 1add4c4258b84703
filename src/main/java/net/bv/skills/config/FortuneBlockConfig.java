/*
 * Holds the block ids for the Fortune buff. The list starts as eight built-in ores and is replaced
 * as a whole by fortune_blocks.json when load runs.
 */
package net.bv.skills.config;

import java.nio.file.Path;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * fortune_blocks.json: the ids of the blocks that the Fortune buff works on.
 */
public final class FortuneBlockConfig {
    private static List<String> BLOCKS = createDefaultBlocks();

    private FortuneBlockConfig() {
    }

    public static void load(final Path configDir) {
        // A file that lists only some blocks replaces the defaults entirely; nothing is merged.
        BLOCKS = JsonConfigFile.load(configDir.resolve("fortune_blocks.json"),
            new TypeToken<List<String>>() { }.getType(), createDefaultBlocks());
    }

    private static List<String> createDefaultBlocks() {
        return List.of(
            "minecraft:coal_ore", "minecraft:iron_ore", "minecraft:copper_ore", "minecraft:gold_ore",
            "minecraft:redstone_ore", "minecraft:lapis_ore", "minecraft:diamond_ore", "minecraft:emerald_ore"
        );
    }
}
