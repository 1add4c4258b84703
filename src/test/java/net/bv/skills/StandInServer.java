/*
 * Wraps one MinecraftServer built on a game folder and the given mod ids, capturing what it
 * prints. The constructor keeps the startup output in startup; each run feeds lines to the server
 * in order and returns only what went to System.out during that call. The file helpers read and
 * write under config/bvskills in the game folder, and skills and clientSkills read a player's
 * PlayerSkills capability on the server side and the client side.
 */
package net.bv.skills;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bv.skills.capability.SkillCapabilityProvider;
import net.bv.skills.capability.SkillCapabilityProvider.PlayerSkills;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Starts the stand-in server in a game folder and plays lines on it, as its standard input would,
 * returning what it printed.
 */
final class StandInServer {
    final Path gameDir;
    final String startup;
    private MinecraftServer server;

    StandInServer(Path gameDir, String... mods) {
        this.gameDir = gameDir;
        // The lambda assigns the field and returns the new server, which satisfies Callable.
        this.startup = capture(() -> server = new MinecraftServer(gameDir, List.of(mods)));
    }

    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                server.run(line);
            }
            return null;
        });
    }

    private static String capture(Callable<?> work) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            work.call();
        } catch (Exception e) {
            // Checked exceptions, including any from a run line, are wrapped so callers need not
            // declare them; the output captured so far is then not returned.
            throw new IllegalStateException(e);
        } finally {
            // Restored in finally so a failure does not leave System.out pointing at the buffer.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    Path config(String name) {
        return gameDir.resolve("config/bvskills").resolve(name);
    }

    void write(String name, String text) throws Exception {
        Files.writeString(config(name), text);
    }

    /** Edits a JSON file of config/bvskills/ in place. */
    void edit(String name, Consumer<JsonObject> change) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(config(name))).getAsJsonObject();
        change.accept(json);
        // Written back without pretty printing; a file whose content is not a JSON object makes
        // getAsJsonObject throw before anything is written.
        write(name, new GsonBuilder().create().toJson(json));
    }

    ServerPlayer player(String name) {
        return server.players.get(name);
    }

    PlayerSkills skills(String player) {
        return skillsOf(player(player));
    }

    PlayerSkills clientSkills(String player) {
        // The client-side copy, compared with the server one in the sync tests.
        return skillsOf(player(player).client.f_91074_);
    }

    private static PlayerSkills skillsOf(Player player) {
        // orElse(null) gives null when the player has no such capability, and the caller's next
        // call then throws.
        return player.getCapability(SkillCapabilityProvider.PLAYER_SKILLS).orElse(null);
    }
}
