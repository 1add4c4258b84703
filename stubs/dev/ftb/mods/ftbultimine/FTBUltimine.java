// Stand-in for FTB Ultimine (no registry serves FTB Ultimine): holding its key on a block selects
// the connected blocks of that kind, once every registered plugin allows the player.
package dev.ftb.mods.ftbultimine;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dev.architectury.event.events.common.BlockEvent;
import dev.ftb.mods.ftbultimine.integration.FTBUltiminePlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FTBUltimine {
    public static FTBUltimine instance;

    /** FTB Ultimine's own cap on one selection */
    private static final int MAX_BLOCKS = 64;
    private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    private final Map<UUID, FTBUltiminePlayerData> playerData = new HashMap<>();

    /** Loading starts with no plugins and no break listeners. */
    public FTBUltimine() {
        instance = this;
        FTBUltiminePlugin.PLUGINS.clear();
        BlockEvent.BREAK.clearListeners();
    }

    public FTBUltiminePlayerData getOrCreatePlayerData(ServerPlayer player) {
        return playerData.computeIfAbsent(player.m_20148_(), id -> new FTBUltiminePlayerData());
    }

    public void keyPressed(ServerPlayer player, BlockPos origin) {
        FTBUltiminePlayerData data = getOrCreatePlayerData(player);
        data.setPressed(true);
        for (FTBUltiminePlugin plugin : FTBUltiminePlugin.PLUGINS) {
            if (!plugin.canUltimine(player)) {
                return;
            }
        }
        data.cache(connected(player.m_9236_(), origin));
    }

    private static List<BlockPos> connected(Level level, BlockPos origin) {
        BlockState kind = level.m_8055_(origin);
        List<BlockPos> found = new ArrayList<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        if (kind != null) {
            queue.add(origin);
            seen.add(origin);
        }
        while (!queue.isEmpty() && found.size() < MAX_BLOCKS) {
            BlockPos pos = queue.poll();
            found.add(pos);
            for (int[] d : NEIGHBOURS) {
                BlockPos next = pos.m_7918_(d[0], d[1], d[2]);
                BlockState state = level.m_8055_(next);
                if (state != null && state.m_60734_() == kind.m_60734_() && seen.add(next)) {
                    queue.add(next);
                }
            }
        }
        return found;
    }
}
