/*
 * Registers the operator command tree for reloading configs and skills, and for setting a player's
 * skill level. reload reruns the four config loaders and then SkillRegistry.loadSkills. setLevel
 * writes the level and XP into the player's capability, replays the rewards of each level up to
 * the target and then syncs the client. Both report to the command source and return 1 on success.
 */
package net.bv.skills.command;

import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.bv.skills.SkillsMod;
import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.config.FortuneBlockConfig;
import net.bv.skills.config.RecipeUnlockConfig;
import net.bv.skills.config.RidingSkillEffectConfig;
import net.bv.skills.config.SkillEffectConfig;
import net.bv.skills.network.NetworkHandler;
import net.bv.skills.reward.RewardManager;
import net.bv.skills.skill.SkillRegistry;
import net.bv.skills.utils.SkillUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * /skills reload and /skills setlevel, for operators.
 */
public final class SkillCommands {

    private SkillCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The single requires check sits on the root literal, so it guards both subcommands: only
        // sources passing m_6761_(2) can run reload or setlevel. The level argument must be at
        // least 0.
        dispatcher.register(Commands.m_82127_("skills")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("reload").executes(context -> reload(context.getSource())))
            .then(Commands.m_82127_("setlevel")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("skill", StringArgumentType.word())
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                            .executes(context -> setLevel(
                                context.getSource(),
                                EntityArgument.m_91474_(context, "player"),
                                StringArgumentType.getString(context, "skill"),
                                IntegerArgumentType.getInteger(context, "level")
                            )))))));
    }

    /**
     * Loads the same configs as SkillsMod.setup, then the skills, whose files may have changed too.
     */
    private static int reload(CommandSourceStack source) {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve(SkillsMod.MOD_ID);
        FortuneBlockConfig.load(configDir);
        SkillEffectConfig.load(configDir);
        RidingSkillEffectConfig.load(configDir);
        RecipeUnlockConfig.load(configDir);
        // Skills load after the configs, and the count in the message is read after this call, so
        // it reflects the newly loaded set.
        SkillRegistry.loadSkills();
        source.m_288197_(() -> Component.m_237113_(
            "Reloaded BV Skills configs and " + SkillRegistry.getAllSkills().size() + " skills"), true);
        return 1;
    }

    /**
     * The XP goes to the start of the level, and the rewards of every level up to it are applied.
     */
    private static int setLevel(CommandSourceStack source, ServerPlayer player, String skillId, int level) {
        // An unknown skill id stops here with an error message and result 0, before anything on
        // the player changes.
        if (!SkillRegistry.hasSkill(skillId)) {
            source.m_81352_(Component.m_237113_("Unknown skill: " + skillId));
            return 0;
        }
        player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).ifPresent(skills -> {
            skills.setLevel(skillId, level);
            // XP is set to what xpForLevel gives for the level, so the stored XP and level agree.
            skills.setXp(skillId, SkillUtils.xpForLevel(skillId, level));
        });
        // This loop runs outside the capability block and covers every level from 1 up, including
        // levels the player already had. Buffs and abilities keep their highest value, but item
        // and command rewards are given again. With level 0 the loop does not run.
        for (int reached = 1; reached <= level; reached++) {
            RewardManager.applyLevelRewards(player, skillId, reached);
        }
        // The sync comes after the rewards, so the client receives the new buffs and abilities
        // along with the level.
        NetworkHandler.syncSkills(player);
        source.m_288197_(() -> Component.m_237113_(
            "Set " + player.m_7755_().getString() + "'s " + skillId + " level to " + level), true);
        return 1;
    }
}
