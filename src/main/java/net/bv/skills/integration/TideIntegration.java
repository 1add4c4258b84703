package net.bv.skills.integration;

import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds whether the Tide fishing mod is loaded; nothing else uses it yet.
 */
public class TideIntegration {

    private static final Logger LOGGER = LoggerFactory.getLogger(TideIntegration.class);

    /**
     * The flag stays false until init runs.
     */
    private static boolean TIDE_LOADED = false;

    public static void init() {
        // "tide" is the mod id that is checked.
        TIDE_LOADED = ModList.get().isLoaded("tide");
        if (TIDE_LOADED) {
            LOGGER.info("Tide detected; BV Skills Tide integration enabled");
        } else {
            LOGGER.info("Tide not found; BV Skills Tide integration disabled safely");
        }
    }
}
