// Stand-in for Fabric Loader's FabricLoader: the config folder lies in the game folder (system property host.gameDir).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("host.gameDir", "")).resolve("config");
    }

    Path getConfigDir();
}
