/*
 * Sets up the skills mod and keeps each player's skill data across death. The constructor only
 * subscribes listeners. Common setup then loads configs, networking and the skill registry, and
 * registers the gameplay handlers. At runtime the instance gives every player the skill
 * capability. On a server player's death it saves that player's skills as NBT in a static map
 * keyed by UUID. On respawn it removes the entry, loads it into the player's capability and sends
 * it to the client, so each death leads to at most one restore.
 */
package net.bv.skills;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.command.SkillCommands;
import net.bv.skills.event.MountSkillEventHandler;
import net.bv.skills.event.PlayerEventHandler;
import net.bv.skills.event.SkillEventHandler;
import net.bv.skills.network.NetworkHandler;
import net.bv.skills.skill.SkillRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BV Skills Mod - Main Mod Class
 */
@Mod(SkillsMod.MOD_ID)
public class SkillsMod {
    /**
     * Used as the namespace of the capability key "bvskills:skills" and as the name of the config
     * subfolder.
     */
    public static final String MOD_ID = "bvskills";
    public static final Logger LOGGER = LoggerFactory.getLogger(SkillsMod.class);

    // Cache for preserving skill data across death/respawn
    private static final Map<UUID, CompoundTag> deathCache = new HashMap<>();

    public SkillsMod() {
        LOGGER.info("========================================");
        LOGGER.info("BV Skills Mod - Starting Initialization");
        LOGGER.info("Mod ID: {}", MOD_ID);
        LOGGER.info("========================================");
        
        // Two buses are involved: setup is reached through the mod bus listener below, while
        // register(this) on the Forge bus wires up the @SubscribeEvent methods of this instance
        // (commands, capability, death, respawn).
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register mod setup (this handles mod-specific initialization on mod bus)
        modEventBus.addListener(this::setup);
        LOGGER.info("✓ Registered setup event listener");

        // Register event handlers on the Forge bus
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("✓ Registered to Forge event bus");
        
        LOGGER.info("✓ BV Skills Mod constructor completed successfully");
    }

    /**
     * Common setup
     */
    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("========================================");
        LOGGER.info("BV Skills - Common Setup Phase");
        LOGGER.info("========================================");
        
        // Load configurations
        Path configDir = FMLPaths.CONFIGDIR.get().resolve(MOD_ID);
        net.bv.skills.config.FortuneBlockConfig.load(configDir);
        net.bv.skills.config.SkillEffectConfig.load(configDir);
        net.bv.skills.config.RidingSkillEffectConfig.load(configDir);
        net.bv.skills.config.RecipeUnlockConfig.load(configDir);
        LOGGER.info("✓ Fortune blocks config loaded");
        LOGGER.info("✓ Skill effects config loaded");
        LOGGER.info("✓ Riding effects config loaded");
        LOGGER.info("✓ Recipe unlock config loaded");
        
        // Register networking
        NetworkHandler.register();
        LOGGER.info("✓ Network handler registered");
        
        // Load skills from JSON configs
        SkillRegistry.loadSkills();
        // The count is read right after loadSkills, so it reflects what that call just put in the
        // registry.
        LOGGER.info("✓ Loaded {} skills from JSON", SkillRegistry.getAllSkills().size());
        
        // Sync skills with config
        net.bv.skills.config.SkillConfigSync.syncSkillsToConfig(configDir);
        LOGGER.info("✓ Config sync completed");
        
        // Register event handlers
        MinecraftForge.EVENT_BUS.register(new SkillEventHandler());
        MinecraftForge.EVENT_BUS.register(new MountSkillEventHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerEventHandler());
        MinecraftForge.EVENT_BUS.register(new net.bv.skills.event.ItemLockHandler());
        MinecraftForge.EVENT_BUS.register(new net.bv.skills.event.RecipeLockHandler());
        LOGGER.info("✓ Event handlers registered");
        
        // Initialize Ultimine and Tide integrations
        event.enqueueWork(() -> {
            net.bv.skills.integration.UltimineIntegration.init();
            LOGGER.info("✓ Ultimine integration initialized");
            
            net.bv.skills.integration.TideIntegration.init();
            LOGGER.info("✓ Tide integration initialized");
        });
        
        LOGGER.info("========================================");
        LOGGER.info("✓ BV Skills Mod - Setup Complete!");
        LOGGER.info("========================================");
    }

    /**
     * Register commands
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Adds the skill command tree to the server's Brigadier dispatcher each time commands are
        // registered.
        SkillCommands.register(event.getDispatcher());
        LOGGER.info("✓ Skill commands registered");
    }

    /**
     * Attach skill capability to players
     */
    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Attaches only to Player entities, and skips any player that already has the capability,
        // so the same key is never added twice to one entity.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(SkillCapabilityProvider.PLAYER_SKILLS).isPresent()) {
            event.addCapability(
                new ResourceLocation(MOD_ID, "skills"),
                new SkillCapabilityProvider()
            );
        }
    }

    /**
     * Cache skill data when player dies
     */
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // The pattern match limits caching to server-side players and binds the narrowed variable.
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> {
                // Serializes the whole capability into a fresh tag, so the snapshot survives even
                // though the dead entity's capability goes with it.
                CompoundTag data = new CompoundTag();
                skills.saveNBTData(data);
                deathCache.put(player.m_20148_(), data);
                LOGGER.info("Cached skill data for {} before death: XP={}", 
                    player.m_7755_().getString(), skills.getAllSkillXp());
            });
        }
    }

    /**
     * Restore skill data when player respawns
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Removing, not just reading, ensures a snapshot is applied once. When nothing was
            // cached for this UUID the result is null and the respawned player keeps whatever the
            // new capability starts with.
            CompoundTag cachedData = deathCache.remove(player.m_20148_());
            if (cachedData != null) {
                player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> {
                    // The load is followed by a sync packet built from the restored XP, levels,
                    // enchantment buffs and abilities, so the client shows the same values as the
                    // server.
                    skills.loadNBTData(cachedData);
                    LOGGER.info("Restored skill data for {} after respawn: XP={}", 
                        player.m_7755_().getString(), skills.getAllSkillXp());
                    
                    // Sync to client
                    NetworkHandler.sendToPlayer(
                        new net.bv.skills.network.SkillSyncPacket(
                            skills.getAllSkillXp(), 
                            skills.getAllSkillLevels(), 
                            skills.getAllEnchantmentBuffs(), 
                            skills.getAllAbilities()
                        ), 
                        player
                    );
                });
            }
        }
    }
}
