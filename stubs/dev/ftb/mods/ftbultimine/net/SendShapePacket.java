// Stand-in for FTB Ultimine's shape packet (no registry serves FTB Ultimine): the selection outline
// that the client draws; the stand-in client prints it.
package dev.ftb.mods.ftbultimine.net;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class SendShapePacket {
    private final int shapeIndex;
    private final List<BlockPos> blocks;

    public SendShapePacket(int shapeIndex, List<BlockPos> blocks) {
        this.shapeIndex = shapeIndex;
        this.blocks = blocks;
    }

    public void sendTo(ServerPlayer player) {
        System.out.println("[" + player.m_7755_().getString() + " client] received SendShapePacket[shape="
                + shapeIndex + ", blocks=" + blocks.size() + "]");
    }
}
