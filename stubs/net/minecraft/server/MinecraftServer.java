// Stand-in for the Minecraft 1.20.1 dedicated server with Forge (no registry serves either). It
// loads the mod the way Forge does, then plays typed lines from standard input until "stop": "/..."
// runs a console command, "as <player> /..." runs one as that player, who is no operator, and the
// verbs below play the game. What the mod logs and what each player is sent is printed.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import dev.ftb.mods.ftbultimine.FTBUltimine;
import dev.ftb.mods.ftbultimine.FTBUltiminePlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public class MinecraftServer {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
    }

    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final ServerLevel level = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final Map<String, Entity> mobs = new HashMap<>();
    private final Map<String, UUID> playerIds = new HashMap<>();
    private final Map<UUID, Map<ResourceLocation, Tag>> savedCapabilities = new HashMap<>();
    private int tickCount;

    /**
     * Options: --gameDir <folder> (default run), and --with <mod id> for each other mod to load;
     * --with ftbultimine loads FTB Ultimine and Architectury.
     */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        List<String> mods = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--with")) {
                mods.add(args[i + 1]);
            }
        }
        MinecraftServer server = new MinecraftServer(gameDir, mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
    }

    /**
     * Loads the mods as Forge does: constructs each @Mod class, registers the
     * Mod.EventBusSubscriber classes, posts common setup and runs the work it enqueued, then posts
     * RegisterCommandsEvent.
     */
    public MinecraftServer(Path gameDir, Collection<String> otherMods) throws Exception {
        FMLPaths.gameDir = gameDir;
        // The game's bootstrap registers every entity type before anything runs.
        Class.forName(EntityType.class.getName());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.unregisterAll();
        MinecraftForge.EVENT_BUS.unregisterAll();
        ModList.get().loaded.clear();
        ModList.get().loaded.addAll(List.of("minecraft", "forge"));
        ModList.get().loaded.addAll(otherMods);
        FTBUltimine.instance = null;
        if (otherMods.contains("ftbultimine")) {
            ModList.get().loaded.add("architectury");
            new FTBUltimine();
        }
        List<Class<?>> classes = scanClasses();
        List<Class<?>> modClasses = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).toList();
        modClasses.forEach(type -> ModList.get().loaded.add(type.getAnnotation(Mod.class).value()));
        for (Class<?> type : modClasses) {
            type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            // Every annotated class is registered here, whatever its modid or dist; Forge
            // registers only those of the mod being loaded and the running side.
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    private static List<Class<?>> scanClasses() throws Exception {
        Path root = Path.of(MinecraftServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, MinecraftServer.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** createCommandSourceStack: the console, with full permission */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, 4, null);
    }

    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "as" -> commands.m_230957_(new CommandSourceStack(this, 0, player(w[1])), line.trim().split("\\s+", 3)[2]);
                case "join" -> join(w[1]);
                case "leave" -> leave(player(w[1]));
                case "spawn" -> spawn(w[1], w[2]);
                case "hold" -> player(w[1]).mainHand = new ItemStack(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                case "use" -> {
                    // Both results are ignored, so the mob still eats when a listener cancels; in
                    // Forge a cancelled EntityInteract ends the interaction before the entity's
                    // own handling runs.
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player(w[1]), InteractionHand.MAIN_HAND, mob(w[2])));
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player(w[1]), InteractionHand.MAIN_HAND, mob(w[2])));
                    System.out.println(w[2] + (mob(w[2]) instanceof Animal animal && animal.eat(player(w[1]).mainHand)
                            ? " ate, leaving " : " did not eat, leaving ") + player(w[1]).mainHand);
                }
                case "mount" -> System.out.println(w[1] + (player(w[1]).m_20329_(mob(w[2])) ? " mounted " : " could not mount ") + w[2]);
                case "dismount" -> player(w[1]).m_8127_();
                case "move" -> move(player(w[1]), Double.parseDouble(w[2]), Integer.parseInt(w[3]));
                case "die" -> {
                    player(w[1]).m_8127_();
                    // The result is ignored, so cancelling does not keep the player alive; Forge
                    // stops the death when LivingDeathEvent is cancelled.
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player(w[1])));
                }
                case "respawn" -> respawn(player(w[1]));
                case "break" -> breakLine(player(w[1]), w[2], pos(w, 3));
                case "ultimine" -> ultimine(player(w[1]), w[2], pos(w, 3), Integer.parseInt(w[6]));
                case "craft" -> craft(player(w[1]), item(w[2]));
                case "rightclick" -> System.out.println(w[1] + (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(
                        player(w[1]), InteractionHand.MAIN_HAND)) ? " could not use " : " used ") + player(w[1]).mainHand);
                case "attack" -> System.out.println(w[1] + (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player(w[1]), mob(w[2])))
                        ? " could not attack " : " attacked ") + w[2]);
                case "show" -> show(w[1]);
                default -> {
                    // Only lines starting with a slash run as console commands here; the game's
                    // server console also runs a command typed without one.
                    if (!w[0].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
                    commands.m_230957_(m_129893_(), line.trim());
                }
            }
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    private Entity mob(String name) {
        Entity mob = mobs.get(name);
        if (mob == null) {
            throw new IllegalArgumentException("No mob " + name);
        }
        return mob;
    }

    private static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** A block id, with [age=N] for a crop's age */
    private static BlockState state(String spec) {
        int property = spec.indexOf("[age=");
        String id = property < 0 ? spec : spec.substring(0, property);
        int age = property < 0 ? 0 : Integer.parseInt(spec.substring(property + 5, spec.length() - 1));
        return new BlockState(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)), age);
    }

    /** A new player entity with a new client, as on joining and on respawning */
    private ServerPlayer create(String name) {
        UUID id = playerIds.computeIfAbsent(name, n -> UUID.randomUUID());
        Minecraft client = new Minecraft();
        client.f_91074_ = new LocalPlayer(name);
        ServerPlayer player = new ServerPlayer(level, name, id, client);
        players.put(name, player);
        level.entities.put(id, player);
        return player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void join(String name) {
        ServerPlayer player = create(name);
        Map<ResourceLocation, Tag> saved = savedCapabilities.getOrDefault(player.uuid, Map.of());
        player.capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable serializable && saved.containsKey(key)) {
                serializable.deserializeNBT(saved.get(key));
            }
        });
        System.out.println(name + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(ServerPlayer player) {
        // No PlayerLoggedOutEvent is posted here, though Forge posts one as a player leaves.
        player.m_8127_();
        Map<ResourceLocation, Tag> saved = new HashMap<>();
        player.capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                saved.put(key, serializable.serializeNBT());
            }
        });
        savedCapabilities.put(player.uuid, saved);
        players.remove(player.name);
        level.entities.remove(player.uuid);
        System.out.println(player.name + " left the game");
    }

    private void respawn(ServerPlayer dead) {
        level.entities.remove(dead.uuid);
        // The new player gets no PlayerEvent.Clone here, which Forge posts on respawn so mods can
        // copy data from the old entity.
        ServerPlayer player = create(dead.name);
        System.out.println(dead.name + " respawned");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void spawn(String typeId, String name) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(typeId));
        if (type == null) {
            throw new IllegalArgumentException("Unknown entity " + typeId);
        }
        Entity mob = type.m_20615_(level);
        mob.name = name;
        mobs.put(name, mob);
        // No EntityJoinLevelEvent is posted here, unlike Forge, which posts it when an entity is
        // added to a level.
        level.entities.put(mob.uuid, mob);
        System.out.println("Spawned " + typeId + " " + name);
    }

    /** One game tick for the player: one PlayerTickEvent, at its end phase */
    private void tick(ServerPlayer player) {
        // Counts one tick per player per step; the game's tick count rises once per server tick
        // for all players together.
        tickCount++;
        // Only the END phase is posted; Forge posts a START and an END PlayerTickEvent for each
        // player every tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    /** The mount moves the player along, or the player walks. */
    private void move(ServerPlayer player, double blocksPerTick, int ticks) {
        Entity mover = player.vehicle != null ? player.vehicle : player;
        for (int i = 0; i < ticks; i++) {
            mover.x += blocksPerTick;
            player.x = mover.x;
            tick(player);
        }
    }

    /**
     * Architectury's BREAK is asked first where it is loaded, then the game's break event; either
     * can keep the block.
     */
    private boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state == null
                || ModList.get().isLoaded("architectury") && dev.architectury.event.events.common.BlockEvent.BREAK
                        .invoker().breakBlock(level, pos, state, player).isFalse()
                || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        level.blocks.remove(pos);
        return true;
    }

    private void breakLine(ServerPlayer player, String block, BlockPos pos) {
        level.blocks.put(pos, state(block));
        System.out.println(player.name + (breakBlock(player, pos) ? " broke " : " could not break ") + block);
    }

    /**
     * Places a vein of count blocks along x from the position; the player holds the Ultimine key on
     * its first block, one tick passes, and the player breaks the block, and with it the selection.
     */
    private void ultimine(ServerPlayer player, String block, BlockPos origin, int count) {
        if (FTBUltimine.instance == null) {
            throw new IllegalStateException("FTB Ultimine is not loaded");
        }
        for (int i = 0; i < count; i++) {
            level.blocks.put(origin.m_7918_(i, 0, 0), state(block));
        }
        FTBUltimine.instance.keyPressed(player, origin);
        tick(player);
        FTBUltiminePlayerData data = FTBUltimine.instance.getOrCreatePlayerData(player);
        List<BlockPos> targets = data.isPressed() && data.hasCachedPositions() ? data.cachedPositions() : List.of(origin);
        int broken = 0;
        for (BlockPos pos : targets) {
            broken += breakBlock(player, pos) ? 1 : 0;
        }
        data.clearCache();
        data.setPressed(false);
        System.out.println(player.name + " broke " + broken + " of " + count + " " + block);
    }

    /** The game's crafted event, then the result into the inventory */
    private void craft(ServerPlayer player, Item item) {
        ItemStack result = new ItemStack(item, 1);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result));
        player.m_36356_(result);
        System.out.println(player.name + " crafted " + result);
    }

    /** A player's saved capabilities, or a mob's attribute values */
    private void show(String name) {
        ServerPlayer player = players.get(name);
        if (player != null) {
            player.capabilities.forEach((key, provider) -> {
                if (provider instanceof ICapabilitySerializable<?> serializable) {
                    System.out.println(name + " " + key + " " + serializable.serializeNBT());
                }
            });
            return;
        }
        StringBuilder line = new StringBuilder(name);
        ((LivingEntity) mob(name)).attributes.forEach((attribute, instance) ->
                line.append(String.format(Locale.ROOT, " %s=%.4f", attribute.id, instance.m_22135_())));
        System.out.println(line);
    }
}
