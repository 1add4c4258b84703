/*
 * Awards riding-skill XP to server players for feeding creatures and for riding a mount they
 * control. It also puts multipliers on two mount attributes while they ride, scaled by their
 * mount_speed and mount_jump ability levels. Interaction events go through handlePossibleFeed,
 * which filters by side, target, held item, food acceptance and a per-player cooldown before it
 * computes XP. The end-of-tick player handler refreshes the mount's modifiers and adds distance
 * into a per-player RidingState, which pays XP once per configured interval. Static maps keyed by
 * player UUID hold riding progress, the last feed, the last buffed mount and a level-up message
 * countdown. Both XP paths end in awardXp.
 */
package net.bv.skills.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.config.RidingSkillEffectConfig;
import net.bv.skills.network.NetworkHandler;
import net.bv.skills.network.SkillSyncPacket;
import net.bv.skills.reward.RewardManager;
import net.bv.skills.reward.SkillReward;
import net.bv.skills.skill.Skill;
import net.bv.skills.skill.SkillRegistry;
import net.bv.skills.util.SkillNotificationHelper;
import net.bv.skills.utils.SkillUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MountSkillEventHandler {

    /**
     * Skill id used for registry lookups and XP awards; while it is not registered, feeding pays
     * nothing and the tick handler strips modifiers and riding progress.
     */
    private static final String SKILL_ID = "riding";

    /**
     * Fixed modifier id, so the same modifier can be found and replaced each tick and removed
     * again later from a mount known only by its UUID.
     */
    private static final UUID MOUNT_SPEED_MODIFIER_ID =
        UUID.fromString("9fe83bfb-b035-47fe-b6dd-4dcfd4a73d11");

    private static final UUID MOUNT_JUMP_MODIFIER_ID =
        UUID.fromString("e3434193-6c48-4e5d-b951-c7a7bb395d0d");

    private static final String MOUNT_SPEED_MODIFIER_NAME =
        "BV Skills riding mount speed";

    private static final String MOUNT_JUMP_MODIFIER_NAME =
        "BV Skills riding mount jump";

    /**
     * Riding progress per player; dropped whenever the player stops riding, loses control of the
     * mount, dismounts or the skill is missing, and reset when the mount UUID changes.
     */
    private static final Map<UUID, RidingState> RIDING_STATES = new HashMap<>();
    /**
     * Holds one entry per player, so feeding a different target or item replaces it and starts a
     * new cooldown window.
     */
    private static final Map<UUID, FeedCooldown> FEED_COOLDOWNS = new HashMap<>();
    /**
     * Mount each player last received modifiers on, so they can be removed after the player leaves
     * it; at most one mount is remembered per player.
     */
    private static final Map<UUID, UUID> LAST_BUFFED_MOUNT_BY_PLAYER = new HashMap<>();
    /**
     * Remaining ticks of the level-up message per player; while an entry exists, ordinary XP gains
     * send no progress message.
     */
    private static final Map<UUID, Integer> LEVEL_UP_MESSAGE_TICKS = new HashMap<>();

    /**
     * Countdown length in end-phase player ticks; tickLevelUpMessage removes the entry on the 60th
     * tick after a level-up.
     */
    private static final int MESSAGE_DISPLAY_TIME = 60;

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        handlePossibleFeed(event.getEntity(), event.getTarget(), event.getHand());
    }

    @SubscribeEvent
    public void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        handlePossibleFeed(event.getEntity(), event.getTarget(), event.getHand());
    }

    private void handlePossibleFeed(Player player, Entity target, InteractionHand hand) {
        if (player.m_9236_().m_5776_()) {
            return;
        }

        if (!SkillRegistry.hasSkill(SKILL_ID)) {
            return;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        if (!(target instanceof LivingEntity livingTarget)) {
            return;
        }

        ItemStack stack = player.m_21120_(hand);

        if (stack.m_41619_()) {
            return;
        }

        if (!isLikelyFeedInteraction(livingTarget, stack)) {
            return;
        }

        // isFeedOnCooldown also records this feed when it returns false, so it must run only after
        // the interaction has been accepted; otherwise a refused click would replace the stored
        // feed and restart the window.
        if (isFeedOnCooldown(serverPlayer, livingTarget, stack)) {
            return;
        }

        Skill skill = SkillRegistry.getSkill(SKILL_ID);

        int xp = getFeedingXp(skill, livingTarget, stack);

        // A missing capability yields level 0, which skips the bonus roll entirely.
        int bondedFeedingLevel = serverPlayer.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
            .map(capability -> capability.getAbilityLevel("bonded_feeding"))
            .orElse(0);

        if (bondedFeedingLevel > 0) {
            RandomSource random = serverPlayer.m_9236_().m_213780_();

            double chance = RidingSkillEffectConfig.feedingBonusChance(bondedFeedingLevel);

            // A chance of 0 or less never adds the bonus; otherwise a uniform draw below the
            // chance adds the level's bonus XP on top of the base amount.
            if (chance > 0.0D && random.m_188500_() < chance) {
                xp += RidingSkillEffectConfig.feedingBonusXp(bondedFeedingLevel);
            }
        }

        // With no positive item value and a configured default of 0, nothing is awarded and
        // nothing is synced.
        if (xp > 0) {
            awardXp(serverPlayer, SKILL_ID, xp);
        }
    }

    /**
     * The window runs from the first accepted feed: with a cooldown of 100, feeding at tick 1000
     * and again at 1050 with the same target and item gives 50 < 100, so it returns true and
     * leaves the entry alone. At 1100 the gap is 100, so it returns false and restarts the window
     * at 1100. A different target or item at 1050 returns false and overwrites the entry.
     */
    private boolean isFeedOnCooldown(ServerPlayer player, LivingEntity target, ItemStack stack) {
        UUID playerId = player.m_20148_();

        String itemId = BuiltInRegistries.f_257033_
            .m_7981_(stack.m_41720_())
            .toString();

        FeedCooldown current = FEED_COOLDOWNS.get(playerId);
        // The clock is the server's tick counter, which a respawned player entity does not restart.
        int now = player.m_20194_().m_129921_();
        int cooldown = RidingSkillEffectConfig.feedingCooldownTicks();

        // Same mount fed the same item again within the cooldown window
        if (current != null
            && current.entityId.equals(target.m_20148_())
            && current.itemId.equals(itemId)
            && (now - current.tick) < cooldown) {
            return true;
        }

        FEED_COOLDOWNS.put(playerId, new FeedCooldown(target.m_20148_(), itemId, now));
        return false;
    }

    /**
     * A positive per-item value from the skill wins; otherwise the configured default is used,
     * also when the skill is null.
     */
    private int getFeedingXp(Skill skill, LivingEntity target, ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());

        int itemXp = skill != null ? skill.getXpValue(itemId.toString()) : 0;

        if (itemXp > 0) {
            return itemXp;
        }

        return RidingSkillEffectConfig.feedingDefaultXp();
    }

    /**
     * This accepts items the animal itself treats as food, horse foods on horses, and any item the
     * skill gives XP for when an animal-like target is no Animal. An Animal pays only for its own
     * food, and only when it would eat it now, so alternating between mounts or foods cannot farm XP.
     */
    private boolean isLikelyFeedInteraction(LivingEntity target, ItemStack stack) {
        // Runs first, so an Animal is refused whenever canEatNow is false before any later branch
        // could accept it.
        if (target instanceof Animal animal && !canEatNow(animal, stack)) {
            return false;
        }

        if (target instanceof Animal animal && animal.m_6898_(stack)) {
            return true;
        }

        if (target instanceof AbstractHorse && isHorseFood(stack)) {
            return true;
        }

        // Targets reaching this point are not Animals, since every Animal returns at one of the
        // two checks above; here any item with a positive skill XP value counts if the target
        // passes isAnimalLike.
        Skill ridingSkill = SkillRegistry.getSkill(SKILL_ID);
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());

        if (ridingSkill != null && ridingSkill.getXpValue(itemId.toString()) > 0 && isAnimalLike(target)) {
            return true;
        }

        return false;
    }

    /**
     * As the game decides: an animal eats only its own food. A baby eats to grow and an adult that
     * can breed eats to fall in love. A horse also eats to heal and, while untamed, to gain temper
     * from any food but hay, but once tamed only golden food makes it fall in love.
     */
    private boolean canEatNow(Animal animal, ItemStack stack) {
        // Computed before the food check because both the plain-animal and the tamed-horse
        // branches use it.
        boolean canBreed = animal.m_146764_() == 0 && animal.m_5957_();

        if (!animal.m_6898_(stack)) {
            return false;
        }

        if (!(animal instanceof AbstractHorse horse)) {
            return animal.m_6162_() || canBreed;
        }

        // The three items that count as golden food for the tamed-horse alternative; all three are
        // also listed in isHorseFood.
        boolean goldenFood = stack.m_150930_(Items.f_42677_)
            || stack.m_150930_(Items.f_42436_)
            || stack.m_150930_(Items.f_42437_);

        // && binds tighter than ||, so there are four alternatives; the third and fourth split on
        // m_30614_, and only the third also compares m_30624_ against m_7555_ and excludes one
        // item.
        return horse.m_6162_()
            || horse.m_21223_() < horse.m_21233_()
            || !horse.m_30614_() && !stack.m_150930_(Items.f_42129_) && horse.m_30624_() < horse.m_7555_()
            || horse.m_30614_() && canBreed && goldenFood;
    }

    /**
     * Matches seven items by identity, including the three checked as golden food in canEatNow.
     */
    private boolean isHorseFood(ItemStack stack) {
        return stack.m_150930_(Items.f_42501_)
            || stack.m_150930_(Items.f_42405_)
            || stack.m_150930_(Items.f_42410_)
            || stack.m_150930_(Items.f_42677_)
            || stack.m_150930_(Items.f_42436_)
            || stack.m_150930_(Items.f_42437_)
            || stack.m_150930_(Items.f_42129_);
    }

    /**
     * Players and Enemy are rejected first, so such a target stays excluded even if it is ridden
     * or one of the listed mount types.
     */
    private boolean isAnimalLike(LivingEntity target) {
        if (target instanceof Player) {
            return false;
        }

        if (target instanceof Enemy) {
            return false;
        }

        return target instanceof Animal
            || target instanceof TamableAnimal
            || isCommonMountType(target.m_6095_())
            || target.m_20160_();
    }

    /**
     * Compares against ten fixed entity types by identity; any other type needs one of the other
     * checks in isAnimalLike.
     */
    private boolean isCommonMountType(EntityType<?> type) {
        return type == EntityType.f_20457_
            || type == EntityType.f_20560_
            || type == EntityType.f_20503_
            || type == EntityType.f_20525_
            || type == EntityType.f_20502_
            || type == EntityType.f_20466_
            || type == EntityType.f_20488_
            || type == EntityType.f_20510_
            || type == EntityType.f_20482_
            || type == EntityType.f_243976_;
    }

    /**
     * Only the END phase is handled, so the work runs once per tick per player. Each early exit
     * clears modifiers and riding progress, so a mount left behind does not keep its bonuses and
     * distance does not carry into the next ride.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (player.m_9236_().m_5776_()) {
            return;
        }

        // Runs before the skill and mount checks so the message countdown keeps running while the
        // player is not riding.
        tickLevelUpMessage(player);

        if (!SkillRegistry.hasSkill(SKILL_ID)) {
            removePreviousMountBuffs(player);
            RIDING_STATES.remove(player.m_20148_());
            return;
        }

        Entity vehicle = player.m_20202_();

        // Covers both no vehicle and a vehicle that is not a LivingEntity.
        if (!(vehicle instanceof LivingEntity mount)) {
            removePreviousMountBuffs(player);
            RIDING_STATES.remove(player.m_20148_());
            return;
        }

        if (!isControllingOrPrimaryPassenger(player, mount)) {
            removePreviousMountBuffs(player);
            RIDING_STATES.remove(player.m_20148_());
            return;
        }

        // Modifiers are rebuilt every tick before XP is handled, so a changed ability level takes
        // effect on the next tick.
        applyRidingAbilityBuffs(player, mount);

        handleMountedXp(player, mount);
    }

    /**
     * Example: awardXp stores 60; each tick lowers it by one until the stored value is 1, and the
     * next tick removes the entry, 60 ticks in all.
     */
    private void tickLevelUpMessage(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        Integer ticks = LEVEL_UP_MESSAGE_TICKS.get(playerId);

        if (ticks == null) {
            return;
        }

        if (ticks <= 1) {
            LEVEL_UP_MESSAGE_TICKS.remove(playerId);
        } else {
            LEVEL_UP_MESSAGE_TICKS.put(playerId, ticks - 1);
        }
    }

    /**
     * At most one player per mount passes, so a second passenger gets neither modifiers nor riding
     * XP.
     */
    private boolean isControllingOrPrimaryPassenger(Player player, LivingEntity mount) {
        LivingEntity controller = mount.m_6688_();

        if (controller == player) {
            return true;
        }

        // Mounts without a controlling passenger count the first passenger as the rider
        return controller == null && mount.m_146895_() == player;
    }

    /**
     * Distance is measured in the horizontal plane only. Example with an interval of 20 ticks and
     * a minimum of 5 blocks: 6 blocks moved over 20 ticks pays XP, 4 blocks pays nothing. Both
     * counters reset at every interval either way.
     */
    private void handleMountedXp(ServerPlayer player, LivingEntity mount) {
        UUID playerId = player.m_20148_();

        // A new or reset state starts at the mount's current position, so the first tick after
        // mounting or switching mounts adds no distance.
        RidingState state = RIDING_STATES.computeIfAbsent(playerId, id -> new RidingState(mount));

        if (!state.mountId.equals(mount.m_20148_())) {
            state.reset(mount);
        }

        double dx = mount.m_20185_() - state.lastX;
        double dz = mount.m_20189_() - state.lastZ;
        double moved = Math.sqrt(dx * dx + dz * dz);

        state.lastX = mount.m_20185_();
        state.lastY = mount.m_20186_();
        state.lastZ = mount.m_20189_();

        state.ticks++;

        // Steps of 0.001 blocks or less are not added to the distance.
        if (moved > 0.001D) {
            state.movedBlocks += moved;
        }

        int interval = RidingSkillEffectConfig.ridingXpIntervalTicks();

        if (state.ticks < interval) {
            return;
        }

        boolean movementOk = !RidingSkillEffectConfig.requireMountMovement()
            || state.movedBlocks >= RidingSkillEffectConfig.minimumMountMovementBlocks();

        state.ticks = 0;
        state.movedBlocks = 0.0D;

        if (!movementOk) {
            return;
        }

        Skill skill = SkillRegistry.getSkill(SKILL_ID);

        if (skill == null) {
            return;
        }

        int baseXp = skill.getEntityXpValue(mount.m_6095_());

        if (baseXp <= 0) {
            baseXp = RidingSkillEffectConfig.ridingDefaultXp();
        }

        // Example: entity value 0 falls back to a default of 5, and a multiplier of 1.5 gives
        // round(7.5) = 8 XP.
        int xp = (int) Math.round(baseXp * RidingSkillEffectConfig.ridingXpMultiplier());

        if (xp > 0) {
            awardXp(player, SKILL_ID, xp);
        }
    }

    /**
     * The mount is recorded before any modifier work so a later removal can find it. A level of 0
     * passes 1.0, which strips the modifier. A multiplier of 1.2 becomes an amount of 0.2 under
     * MULTIPLY_TOTAL, scaling the final attribute value by 1.2.
     */
    private void applyRidingAbilityBuffs(ServerPlayer player, LivingEntity mount) {
        LAST_BUFFED_MOUNT_BY_PLAYER.put(player.m_20148_(), mount.m_20148_());

        int speedLevel = player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
            .map(capability -> capability.getAbilityLevel("mount_speed"))
            .orElse(0);

        int jumpLevel = player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS)
            .map(capability -> capability.getAbilityLevel("mount_jump"))
            .orElse(0);

        double speedMultiplier = RidingSkillEffectConfig.mountSpeedMultiplier(speedLevel);
        double jumpMultiplier = RidingSkillEffectConfig.horseJumpMultiplier(jumpLevel);

        applyOrRemoveMultiplier(
            mount,
            Attributes.f_22279_,
            MOUNT_SPEED_MODIFIER_ID,
            MOUNT_SPEED_MODIFIER_NAME,
            speedLevel > 0 ? speedMultiplier : 1.0D
        );

        applyOrRemoveMultiplier(
            mount,
            Attributes.f_22288_,
            MOUNT_JUMP_MODIFIER_ID,
            MOUNT_JUMP_MODIFIER_NAME,
            jumpLevel > 0 ? jumpMultiplier : 1.0D
        );

    }

    /**
     * Removes the player's entry first, then resolves the mount from its UUID and strips both
     * modifiers if it resolves to a LivingEntity.
     */
    private void removePreviousMountBuffs(ServerPlayer player) {
        UUID mountId = LAST_BUFFED_MOUNT_BY_PLAYER.remove(player.m_20148_());

        if (mountId == null) {
            return;
        }

        Entity entity = player.m_284548_().m_8791_(mountId);

        if (entity instanceof LivingEntity mount) {
            removeModifier(mount, Attributes.f_22279_, MOUNT_SPEED_MODIFIER_ID);
            removeModifier(mount, Attributes.f_22288_, MOUNT_JUMP_MODIFIER_ID);
        }
    }

    /**
     * Only dismounting needs handling here; after mounting, the next player tick applies modifiers
     * and starts riding progress.
     */
    @SubscribeEvent
    public void onEntityMount(EntityMountEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        if (!(event.getEntityMounting() instanceof ServerPlayer player)) {
            return;
        }

        if (event.isDismounting()) {
            removePreviousMountBuffs(player);
            RIDING_STATES.remove(player.m_20148_());
        }
    }

    /**
     * The old modifier is always removed first so the same id can be added again each tick without
     * stacking. Multipliers of 1.0 or below leave the attribute unmodified, so this never lowers a
     * value.
     */
    private void applyOrRemoveMultiplier(
        LivingEntity entity,
        Attribute attribute,
        UUID modifierId,
        String name,
        double multiplier
    ) {
        AttributeInstance instance = entity.m_21051_(attribute);

        if (instance == null) {
            return;
        }

        instance.m_22120_(modifierId);

        if (multiplier <= 1.0D) {
            return;
        }

        AttributeModifier modifier = new AttributeModifier(
            modifierId,
            name,
            multiplier - 1.0D,
            AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        instance.m_22118_(modifier);
    }

    /**
     * The attribute instance is null for entities that do not have that attribute, in which case
     * nothing is done.
     */
    private void removeModifier(LivingEntity entity, Attribute attribute, UUID modifierId) {
        AttributeInstance instance = entity.m_21051_(attribute);

        if (instance != null) {
            instance.m_22120_(modifierId);
        }
    }

    /**
     * Example: from level 3, an award that reaches level 5 applies rewards and sends notifications
     * for levels 4 and then 5. Without a level-up, at level 4 with xpForLevel giving 500 for level
     * 5 and 420 XP held, the message reads 80 XP until Level 5.
     */
    private void awardXp(ServerPlayer player, String skillId, int amount) {
        if (amount <= 0) {
            return;
        }

        player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(capability -> {
            int oldLevel = capability.getLevel(skillId);
            boolean leveledUp = capability.addXp(skillId, amount);

            int newXp = capability.getXp(skillId);
            int newLevel = capability.getLevel(skillId);

            if (leveledUp) {
                // Set before the rewards loop, so every XP message in the next 60 ticks is
                // suppressed, including those from feeding.
                LEVEL_UP_MESSAGE_TICKS.put(player.m_20148_(), MESSAGE_DISPLAY_TIME);

                for (int level = oldLevel + 1; level <= newLevel; level++) {
                    List<SkillReward> rewardsAtLevel =
                        RewardManager.getRewards(skillId, level);

                    RewardManager.applyLevelRewards(player, skillId, level);
                    SkillNotificationHelper.sendLevelUp(player, skillId, level, rewardsAtLevel);
                }

                syncSkills(player, capability);
            } else {
                // Synced before the early return so the client sees new XP even while the progress
                // message is suppressed.
                syncSkills(player, capability);

                // Keep the level-up message visible instead of overwriting it
                if (LEVEL_UP_MESSAGE_TICKS.containsKey(player.m_20148_())) {
                    return;
                }

                int xpForNextLevel = SkillUtils.xpForLevel(skillId, newLevel + 1);
                int xpNeeded = xpForNextLevel - newXp;

                player.m_5661_(
                    Component.m_237113_(
                        "§a+" + amount + " Riding XP  §8|  §7"
                            + xpNeeded + " XP until Level " + (newLevel + 1)
                    ),
                    true
                );
            }
        });
    }

    /**
     * Sends the full snapshot of XP, levels, enchantment buffs and abilities for every skill, not
     * only riding.
     */
    private void syncSkills(ServerPlayer player, SkillCapabilityProvider.PlayerSkills capability) {
        NetworkHandler.sendToPlayer(
            new SkillSyncPacket(
                capability.getAllSkillXp(),
                capability.getAllSkillLevels(),
                capability.getAllEnchantmentBuffs(),
                capability.getAllAbilities()
            ),
            player
        );
    }

    /**
     * Mutable per-player progress: ticks counts toward the XP interval and movedBlocks sums
     * horizontal distance since the last interval ended.
     */
    private static class RidingState {
        UUID mountId;
        double lastX;
        double lastY;
        double lastZ;
        double movedBlocks;
        int ticks;

        RidingState(LivingEntity mount) {
            reset(mount);
        }

        void reset(LivingEntity mount) {
            this.mountId = mount.m_20148_();
            this.lastX = mount.m_20185_();
            this.lastY = mount.m_20186_();
            this.lastZ = mount.m_20189_();
            this.movedBlocks = 0.0D;
            this.ticks = 0;
        }
    }

    /**
     * tick is the server tick at which the current cooldown window started.
     */
    private record FeedCooldown(UUID entityId, String itemId, int tick) {
    }
}
