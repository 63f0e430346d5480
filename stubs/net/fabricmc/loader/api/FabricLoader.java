// Stand-in for Fabric Loader's loader access (the loader is not served here).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the game directory: the working directory, or the system property standin.gameDir. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("standin.gameDir", "")).resolve("config");
    }
}
