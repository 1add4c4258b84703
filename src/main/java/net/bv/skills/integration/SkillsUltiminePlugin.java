/*
 * Holder class with only a private constructor, so it cannot be instantiated.
 */
package net.bv.skills.integration;

public final class SkillsUltiminePlugin {

    private SkillsUltiminePlugin() {}
}
