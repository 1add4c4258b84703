/*
 * Connects the skill system to FTB Ultimine purely through reflection, doing nothing unless init
 * finds the mod loaded and binds its classes. After binding, init registers a plugin proxy that
 * allows Ultimine only for players with a positive ultimine ability level. It also registers a
 * block-break listener proxy that counts breaks per activation against a level-based cap, runs the
 * farming hook and marks some positions for skipped XP. The tick handler clears selections for
 * unskilled players and trims the cached shape to the cap. Both handlers share per-player
 * VeinMineSession state keyed by UUID.
 */
package net.bv.skills.integration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.event.SkillEventHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles integration with FTB Ultimine mod.
 * Implements skill gating, farming skill sync, and max block caps.
 *
 * SAFETY: All Ultimine references are fully reflective and gated behind ModList.loaded("ftbultimine").
 * FTB Ultimine is never loaded or linked unless present. No Ultimine classes are imported or referenced statically.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UltimineIntegration {

    private static final Logger LOGGER = LoggerFactory.getLogger(UltimineIntegration.class);

    /**
     * Set once by init; every hook checks both flags, and reflectionReady is true only when
     * binding and plugin registration both succeeded.
     */
    private static boolean ULTIMINE_LOADED = false;
    private static boolean reflectionReady = false;

    // Blocks that may yield no XP when broken by Ultimine
    private static final Set<Block> REDUCED_XP_BLOCKS = new HashSet<>();

    // Session tracking: player UUID → vein mine session data
    private static final Map<UUID, VeinMineSession> ACTIVE_SESSIONS = new HashMap<>();

    /**
     * Resolved by name in bindFtBUltimineReflection and left null until then.
     */
    private static Class<?> ftbUltimineClass;
    private static Class<?> ftbUltiminePluginClass;
    private static Class<?> sendShapePacketClass;
    private static Class<?> playerDataClass;

    /**
     * getPlayerData returns null while either of these is unset, so handlers bail out before init
     * has bound them.
     */
    private static Object ftbUltimineInstance;
    private static Method getOrCreatePlayerDataMethod;
    private static Method pluginRegisterMethod;

    /**
     * Invoked on the object returned by getOrCreatePlayerData; the helper wrappers cast results to
     * Boolean or Integer and let any failure propagate to the caller's catch block.
     */
    private static Method isPressedMethod;
    private static Method setPressedMethod;
    private static Method hasCachedPositionsMethod;
    private static Method clearCacheMethod;
    private static Method getCurrentShapeIndexMethod;

    /**
     * Must match a public (int, List) constructor; sendShapePacket silently does nothing while it
     * or sendTo is unbound.
     */
    private static Constructor<?> sendShapePacketConstructor;

    private static Method sendShapePacketToPlayerMethod;
    /**
     * Optional: when null, getCachedBlocks returns null, signatures become 0 and shape trimming is
     * skipped.
     */
    private static Field cachedBlocksField;

    /**
     * Static factories whose results the break listener returns to keep or cancel the event.
     */
    private static Class<?> architecturyEventResultClass;
    private static Method eventResultPassMethod;
    private static Method eventResultInterruptFalseMethod;

    static {
        // Filled once at class load; the break handler tests block identity against this set.
        REDUCED_XP_BLOCKS.add(Blocks.f_50069_);
        REDUCED_XP_BLOCKS.add(Blocks.f_50652_);
        REDUCED_XP_BLOCKS.add(Blocks.f_152550_);
        REDUCED_XP_BLOCKS.add(Blocks.f_50334_);
        REDUCED_XP_BLOCKS.add(Blocks.f_50228_);
        REDUCED_XP_BLOCKS.add(Blocks.f_50122_);
        REDUCED_XP_BLOCKS.add(Blocks.f_152496_);
        REDUCED_XP_BLOCKS.add(Blocks.f_50134_);
    }

    // Block positions that should be skipped for XP yield (tracked temporarily)
    private static final Set<BlockPos> NO_XP_BLOCKS = new HashSet<>();

    /**
     * Must run before the tick and break handlers do anything, since both return early until the
     * flags below are set.
     */
    public static void init() {
        ULTIMINE_LOADED = ModList.get().isLoaded("ftbultimine");
        if (!ULTIMINE_LOADED) {
            LOGGER.info("FTB Ultimine not found; BV Skills Ultimine integration disabled safely");
            return;
        }

        LOGGER.info("FTB Ultimine detected; setting up optional BV Skills integration");
        try {
            // Binding must come first because both registrations use the handles it stores;
            // tryRegisterArchitecturyBreakHook catches its own errors, so a failed break hook
            // still leaves reflectionReady true.
            bindFtBUltimineReflection();
            registerCanUltiminePlugin();
            tryRegisterArchitecturyBreakHook();
            reflectionReady = true;
            LOGGER.info("Successfully setup optional FTB Ultimine integration");
        } catch (Throwable t) {
            reflectionReady = false;
            LOGGER.warn("FTB Ultimine is installed, but BV Skills could not bind its optional integration. " +
                    "The game will continue without BV Ultimine hooks.", t);
        }
    }

    /**
     * Any missing class or method throws and aborts the whole binding, except cachedBlocks, whose
     * absence only disables trimming.
     */
    private static void bindFtBUltimineReflection() throws Exception {
        ftbUltimineClass = Class.forName("dev.ftb.mods.ftbultimine.FTBUltimine");
        ftbUltiminePluginClass = Class.forName("dev.ftb.mods.ftbultimine.integration.FTBUltiminePlugin");
        sendShapePacketClass = Class.forName("dev.ftb.mods.ftbultimine.net.SendShapePacket");
        playerDataClass = Class.forName("dev.ftb.mods.ftbultimine.FTBUltiminePlayerData");

        // A public static field, so it is read with a null receiver.
        Field instanceField = ftbUltimineClass.getField("instance");
        ftbUltimineInstance = instanceField.get(null);

        getOrCreatePlayerDataMethod = ftbUltimineClass.getMethod("getOrCreatePlayerData", ServerPlayer.class);
        pluginRegisterMethod = ftbUltiminePluginClass.getMethod("register", ftbUltiminePluginClass);

        isPressedMethod = playerDataClass.getMethod("isPressed");
        setPressedMethod = playerDataClass.getMethod("setPressed", boolean.class);
        hasCachedPositionsMethod = playerDataClass.getMethod("hasCachedPositions");
        clearCacheMethod = playerDataClass.getMethod("clearCache");
        getCurrentShapeIndexMethod = playerDataClass.getMethod("getCurrentShapeIndex");

        // Reflect cachedBlocks field once for use during ticks
        try {
            // getDeclaredField finds the field whatever its access, and setAccessible lets the
            // tick handler both read and replace it.
            cachedBlocksField = playerDataClass.getDeclaredField("cachedBlocks");
            cachedBlocksField.setAccessible(true);
            LOGGER.info("Successfully bound FTB Ultimine cachedBlocks field");
        } catch (NoSuchFieldException e) {
            cachedBlocksField = null;
            LOGGER.warn("Could not bind FTB Ultimine cachedBlocks field; overlay cap trimming will be disabled");
        }
        sendShapePacketConstructor = sendShapePacketClass.getConstructor(int.class, List.class);

        sendShapePacketToPlayerMethod = sendShapePacketClass.getMethod("sendTo", ServerPlayer.class);

        // Resolved here, so a missing EventResult class fails the entire binding rather than just
        // the break hook.
        architecturyEventResultClass = Class.forName("dev.architectury.event.EventResult");
        eventResultPassMethod = architecturyEventResultClass.getMethod("pass");
        eventResultInterruptFalseMethod = architecturyEventResultClass.getMethod("interruptFalse");
    }

    private static void registerCanUltiminePlugin() throws Exception {
        // Proxy implementing the plugin interface so no Ultimine type is referenced at compile
        // time.
        Object pluginProxy = Proxy.newProxyInstance(
                ftbUltiminePluginClass.getClassLoader(),
                new Class<?>[] {ftbUltiminePluginClass},
                (proxy, method, args) -> {
                    // canUltimine answers true only when the first argument is a Player whose
                    // ultimine level is above 0; a missing capability yields 0 and so false. All
                    // other calls get a zero, false or null default.
                    if ("canUltimine".equals(method.getName()) && args != null && args.length >= 1) {
                        if (args[0] instanceof Player player) {
                            return player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
                                    .map(skills -> skills.getAbilityLevel("ultimine"))
                                    .orElse(0) > 0;
                        }
                    }
                    return defaultValue(method.getReturnType());
                }
        );

        pluginRegisterMethod.invoke(null, pluginProxy);
    }

    private static void tryRegisterArchitecturyBreakHook() {
        try {
            Class<?> blockEventClass = Class.forName("dev.architectury.event.events.common.BlockEvent");
            Object breakEvent = blockEventClass.getField("BREAK").get(null);
            Method registerMethod = null;
            // Takes the first public one-argument method named register; getMethods returns
            // methods in no particular order.
            for (Method method : breakEvent.getClass().getMethods()) {
                if ("register".equals(method.getName()) && method.getParameterCount() == 1) {
                    registerMethod = method;
                    break;
                }
            }
            if (registerMethod == null) {
                LOGGER.warn("Could not find Architectury BlockEvent.BREAK register method");
                return;
            }

            Class<?> listenerType = findArchitecturyListenerType(breakEvent, registerMethod);
            // Proxy.newProxyInstance accepts only interfaces, so a class or unresolved type aborts
            // registration here.
            if (listenerType == null || !listenerType.isInterface()) {
                LOGGER.warn("Could not resolve Architectury BlockEvent.BREAK listener interface");
                return;
            }

            Object listenerProxy = Proxy.newProxyInstance(
                    listenerType.getClassLoader(),
                    new Class<?>[] {listenerType},
                    (proxy, method, args) -> {
                        // Expects arguments ordered level, position, state, player; any other
                        // shape falls through to a neutral result.
                        if (args != null && args.length >= 4
                                && args[0] instanceof Level level
                                && args[1] instanceof BlockPos pos
                                && args[2] instanceof BlockState state
                                && args[3] instanceof ServerPlayer player) {
                            return handleArchitecturyBlockBreak(level, pos, state, player);
                        }
                        // An unmatched call that returns EventResult gets pass so the break
                        // proceeds unaffected.
                        if (architecturyEventResultClass != null
                                && architecturyEventResultClass.isAssignableFrom(method.getReturnType())) {
                            return eventResultPass();
                        }
                        return defaultValue(method.getReturnType());
                    }
            );

            registerMethod.invoke(breakEvent, listenerProxy);
            LOGGER.info("Registered reflected Architectury BlockEvent.BREAK hook for FTB Ultimine");
        } catch (Throwable t) {
            LOGGER.warn("Could not register reflected Architectury BlockEvent.BREAK hook; " +
                    "Ultimine skill gate still works, but per-break cap/farming hook may be limited", t);
        }
    }

    /**
     * Uses the register parameter type when it is a concrete interface; otherwise falls back to
     * the return type of the event's invoker method, else null.
     */
    private static Class<?> findArchitecturyListenerType(Object breakEvent, Method registerMethod) {
        Class<?> paramType = registerMethod.getParameterTypes()[0];
        if (paramType != Object.class && paramType.isInterface()) {
            return paramType;
        }

        try {
            Method invoker = breakEvent.getClass().getMethod("invoker");
            Class<?> returnType = invoker.getReturnType();
            if (returnType != Object.class && returnType.isInterface()) {
                return returnType;
            }
        } catch (Throwable ignored) {
            // Fall through.
        }

        return null;
    }

    /**
     * Per-tick integration: manages Ultimine sessions for each player.
     * Clears the selection for players without the skill and trims the
     * highlighted shape to the player's block cap.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!ULTIMINE_LOADED || !reflectionReady) return;
        // Only END phase and server-side players are handled, so the work runs once per player
        // tick on the server.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        try {
            Object data = getPlayerData(player);
            if (data == null) return;

            UUID playerId = player.m_20148_();
            // Sessions are created lazily on first tick and kept in the map by UUID.
            VeinMineSession session = ACTIVE_SESSIONS.computeIfAbsent(playerId, k -> new VeinMineSession());

            int ultimineLevel = getUltimineAbilityLevel(player);
            // Without the skill, any active selection is dropped: the key is released and, if
            // positions were cached, they are cleared and an empty shape is sent so the player's
            // highlight matches the server.
            if (ultimineLevel <= 0) {
                if (isPressed(data)) {
                    setPressed(data, false);
                }
                if (hasCachedPositions(data)) {
                    clearCache(data);
                    sendShapePacket(player, getCurrentShapeIndex(data), Collections.emptyList());
                }
                session.fullReset();
                session.wasActiveLastTick = false;
                session.lastCachedSignature = 0L;
                return;
            }

            boolean pressed = isPressed(data);
            boolean hasCached = hasCachedPositions(data);

            // Not active: the session resets only on the active-to-inactive transition, and the
            // zero signature forces the next activation to count as new.
            if (!pressed || !hasCached) {
                if (session.wasActiveLastTick) {
                    session.fullReset();
                }
                session.wasActiveLastTick = false;
                session.lastCachedSignature = 0L;
                return;
            }

            List<BlockPos> cachedBlocks = getCachedBlocks(data);
            long signature = computeSignature(cachedBlocks);

            // A new activation or a changed shape restarts the count; a signature of 0 means no
            // readable list and is never treated as a change.
            if (!session.wasActiveLastTick) {
                session.fullReset();
                session.wasActiveLastTick = true;
                session.lastCachedSignature = signature;
            } else if (signature != 0L && signature != session.lastCachedSignature) {
                // Reset even if pressed was true before to start a fresh count for a new shape.
                session.fullReset();
                session.wasActiveLastTick = true;
                session.lastCachedSignature = signature;
            }

            int maxBlocks = getMaxBlocksForLevel(ultimineLevel);
            // Example: level 1 caps at 18, so a 30-block cache is replaced by a copy of its first
            // 18 positions. The signature is recomputed from the trimmed list so next tick,
            // reading that list back, sees no change and keeps the count.
            if (cachedBlocks != null && cachedBlocks.size() > maxBlocks && cachedBlocksField != null) {
                List<BlockPos> trimmed = maxBlocks <= 0
                        ? Collections.emptyList()
                        : new ArrayList<>(cachedBlocks.subList(0, maxBlocks));
                cachedBlocksField.set(data, trimmed);
                session.lastCachedSignature = computeSignature(trimmed);
                sendShapePacket(player, getCurrentShapeIndex(data), trimmed);
            }
        } catch (Throwable t) {
            // Failures are only logged at debug level, so a broken reflective call never
            // interrupts the tick.
            LOGGER.debug("Optional Ultimine tick integration issue", t);
        }
    }

    /**
     * Returns an EventResult: interruptFalse cancels the break, pass lets it proceed; every guard
     * failure and any caught error yields pass.
     */
    private static Object handleArchitecturyBlockBreak(Level level, BlockPos pos, BlockState state, ServerPlayer player) {
        if (!ULTIMINE_LOADED || !reflectionReady || level.m_5776_() || player == null) {
            return eventResultPass();
        }

        try {
            Object data = getPlayerData(player);
            // Only breaks made while the key is held with a cached shape count as Ultimine breaks.
            if (data == null || !isPressed(data) || !hasCachedPositions(data)) return eventResultPass();

            int ultimineLevel = getUltimineAbilityLevel(player);
            // A player lacking the skill has the break cancelled, with the message sent once until
            // the session is next reset.
            if (ultimineLevel <= 0) {
                VeinMineSession session = ACTIVE_SESSIONS.computeIfAbsent(player.m_20148_(), k -> new VeinMineSession());
                if (!session.hasShownNoSkillMessage) {
                    player.m_213846_(Component.m_237113_("§cYou need to unlock Ultimine first."));
                    session.hasShownNoSkillMessage = true;
                }
                return eventResultInterruptFalse();
            }

            VeinMineSession session = ACTIVE_SESSIONS.computeIfAbsent(player.m_20148_(), k -> new VeinMineSession());
            // Covers a break that arrives before the tick handler has marked the session active.
            if (!session.wasActiveLastTick) {
                session.fullReset();
                session.wasActiveLastTick = true;
            }

            // Incremented before the check, so at level 1 (cap 18) breaks 1 to 18 pass and break
            // 19 onward is cancelled, with one cap message per activation.
            session.blocksMinedThisActivation++;
            int maxBlocks = getMaxBlocksForLevel(ultimineLevel);
            if (session.blocksMinedThisActivation > maxBlocks) {
                if (!session.hasShownMaxBlocksMessage) {
                    player.m_213846_(Component.m_237113_("§eReached max Ultimine blocks (" + maxBlocks + ") for your current rank."));
                    session.hasShownMaxBlocksMessage = true;
                }
                return eventResultInterruptFalse();
            }

            // Runs only for breaks that passed the cap, so cancelled breaks trigger no farming
            // handling.
            SkillEventHandler.handleUltimineFarmingBreak(player, level, pos, state);

            Block block = state.m_60734_();
            // For blocks in REDUCED_XP_BLOCKS, the position is marked when
            // level.m_213780_().m_188501_() is below 0.5; shouldSkipXp later consumes the mark.
            if (REDUCED_XP_BLOCKS.contains(block) && level.m_213780_().m_188501_() < 0.5f) {
                NO_XP_BLOCKS.add(pos.m_7949_());
            }
        } catch (Throwable t) {
            LOGGER.debug("Optional Ultimine block-break integration issue", t);
        }

        return eventResultPass();
    }

    /**
     * Returns the mod's per-player data object, or null before binding.
     */
    private static Object getPlayerData(ServerPlayer player) throws Exception {
        if (ftbUltimineInstance == null || getOrCreatePlayerDataMethod == null) return null;
        return getOrCreatePlayerDataMethod.invoke(ftbUltimineInstance, player);
    }

    /**
     * Unboxing cast; a null or non-Boolean result throws into the caller's catch.
     */
    private static boolean isPressed(Object data) throws Exception {
        return (Boolean) isPressedMethod.invoke(data);
    }

    private static void setPressed(Object data, boolean pressed) throws Exception {
        setPressedMethod.invoke(data, pressed);
    }

    private static boolean hasCachedPositions(Object data) throws Exception {
        return (Boolean) hasCachedPositionsMethod.invoke(data);
    }

    private static void clearCache(Object data) throws Exception {
        clearCacheMethod.invoke(data);
    }

    /**
     * Unboxing cast; a null or non-Integer result throws into the caller's catch.
     */
    private static int getCurrentShapeIndex(Object data) throws Exception {
        return (Integer) getCurrentShapeIndexMethod.invoke(data);
    }

    /**
     * Builds and sends the packet in one step; failures are logged at debug level and swallowed so
     * callers continue.
     */
    private static void sendShapePacket(ServerPlayer player, int shapeIndex, List<BlockPos> positions) {
        if (sendShapePacketConstructor == null || sendShapePacketToPlayerMethod == null) return;
        try {
            Object packet = sendShapePacketConstructor.newInstance(shapeIndex, positions);
            sendShapePacketToPlayerMethod.invoke(packet, player);
        } catch (Throwable t) {
            LOGGER.debug("Could not send reflected Ultimine shape packet", t);
        }
    }

    /**
     * Unchecked cast of the reflected field; returns null when the field is unbound or the read
     * fails, which computeSignature maps to 0.
     */
    @SuppressWarnings("unchecked")
    private static List<BlockPos> getCachedBlocks(Object playerData) {
        if (cachedBlocksField == null || playerData == null) return null;
        try {
            return (List<BlockPos>) cachedBlocksField.get(playerData);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Cheap signature for cached positions so we can detect shape changes without
     * hashing the whole list every tick.
     */
    private static long computeSignature(List<BlockPos> cachedBlocks) {
        // Null or empty gives 0, which the tick handler reads as no signature. Otherwise it mixes
        // size with the first, middle and last entries: for 5 positions, indexes 0, 2 and 4; for 1
        // position, index 0 three times. Changes only to other entries go unnoticed.
        if (cachedBlocks == null || cachedBlocks.isEmpty()) return 0L;
        long hash = 1125899906842597L;
        int size = cachedBlocks.size();
        hash = 31 * hash + size;
        hash = 31 * hash + cachedBlocks.get(0).m_121878_();
        hash = 31 * hash + cachedBlocks.get(size / 2).m_121878_();
        hash = 31 * hash + cachedBlocks.get(size - 1).m_121878_();
        return hash;
    }

    /**
     * Returns null if the factory is unbound or the call fails.
     */
    private static Object eventResultPass() {
        try {
            return eventResultPassMethod.invoke(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Falls back to pass, so a failed cancel lets the break proceed rather than throwing.
     */
    private static Object eventResultInterruptFalse() {
        try {
            return eventResultInterruptFalseMethod.invoke(null);
        } catch (Throwable ignored) {
            return eventResultPass();
        }
    }

    /**
     * Zero-like value for proxy methods the code does not handle; primitive types need a non-null
     * boxed value, so only void and reference types get null.
     */
    private static Object defaultValue(Class<?> returnType) {
        if (returnType == Void.TYPE || returnType == Void.class) return null;
        if (returnType == Boolean.TYPE || returnType == Boolean.class) return false;
        if (returnType == Byte.TYPE || returnType == Byte.class) return (byte) 0;
        if (returnType == Short.TYPE || returnType == Short.class) return (short) 0;
        if (returnType == Integer.TYPE || returnType == Integer.class) return 0;
        if (returnType == Long.TYPE || returnType == Long.class) return 0L;
        if (returnType == Float.TYPE || returnType == Float.class) return 0.0f;
        if (returnType == Double.TYPE || returnType == Double.class) return 0.0d;
        if (returnType == Character.TYPE || returnType == Character.class) return '\0';
        return null;
    }

    /**
     * Consumes the no-XP mark for this position, returning whether one was present.
     */
    public static boolean shouldSkipXp(BlockPos pos) {
        // One-shot: Set.remove returns true only for the first call per marked position, and the
        // mark is gone afterwards.
        return NO_XP_BLOCKS.remove(pos);
    }

    /**
     * Returns whether FTB Ultimine is loaded and integration was bound successfully.
     */
    public static boolean isUltimineLoaded() {
        return ULTIMINE_LOADED && reflectionReady;
    }

    /**
     * Gets the player's Ultimine ability level for cap enforcement.
     */
    public static int getUltimineAbilityLevel(ServerPlayer player) {
        // A player without the skills capability counts as level 0.
        return player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
                .map(skills -> skills.getAbilityLevel("ultimine"))
                .orElse(0);
    }

    /**
     * Gets the max blocks allowed per Ultimine activation based on player's ability level.
     */
    public static int getMaxBlocksForLevel(int level) {
        // Levels 1 to 4 map to 18, 27, 36 and 45; any level of 5 or more gives 64, and 0 or
        // negative gives 0.
        return switch (level) {
            case 1 -> 18;
            case 2 -> 27;
            case 3 -> 36;
            case 4 -> 45;
            default -> level >= 5 ? 64 : 0;
        };
    }

    /**
     * Per-player tracking for a vein mine session.
     */
    private static class VeinMineSession {
        /**
         * fullReset clears the count and the two message flags only; wasActiveLastTick and
         * lastCachedSignature are set separately by the handlers.
         */
        int blocksMinedThisActivation = 0;
        boolean hasShownNoSkillMessage = false;
        boolean hasShownMaxBlocksMessage = false;
        boolean wasActiveLastTick = false;
        long lastCachedSignature = 0L;

        void fullReset() {
            blocksMinedThisActivation = 0;
            hasShownNoSkillMessage = false;
            hasShownMaxBlocksMessage = false;
        }
    }
}
