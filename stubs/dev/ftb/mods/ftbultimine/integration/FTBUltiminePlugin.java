// Stand-in for FTB Ultimine's plugin API (no registry serves FTB Ultimine): every registered plugin
// must allow a player before a selection is made.
package dev.ftb.mods.ftbultimine.integration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public interface FTBUltiminePlugin {
    List<FTBUltiminePlugin> PLUGINS = new ArrayList<>();

    static void register(FTBUltiminePlugin plugin) {
        PLUGINS.add(plugin);
    }

    boolean canUltimine(Player player);
}
