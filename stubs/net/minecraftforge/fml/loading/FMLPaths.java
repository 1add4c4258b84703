// Stand-in for Forge's FMLPaths (no registry serves Forge): folders under the server's game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public static Path gameDir = Path.of(".");

    public Path get() {
        return gameDir.resolve("config");
    }
}
