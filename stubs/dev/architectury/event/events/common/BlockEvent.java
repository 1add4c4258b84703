// Stand-in for Architectury's BlockEvent (no registry serves Architectury): BREAK is asked before a
// player breaks a block; a false interrupt keeps the block. Its event class names the listener type
// in invoker(), which reflection reads.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockEvent {
    BreakEvent BREAK = new BreakEvent();

    interface Break {
        EventResult breakBlock(Level level, BlockPos pos, BlockState state, ServerPlayer player);
    }

    final class BreakEvent extends Event<Break> {
        private BreakEvent() {
            super(listeners -> (level, pos, state, player) -> {
                for (Break listener : listeners) {
                    EventResult result = listener.breakBlock(level, pos, state, player);
                    if (result.interruptsFurtherEvaluation()) {
                        return result;
                    }
                }
                return EventResult.pass();
            });
        }

        @Override
        public Break invoker() {
            return super.invoker();
        }
    }
}
