// Stand-in for FML's FMLPaths: the game folder (settable, default ./run) and its config folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public static void loadAbsolutePaths(Path dir) { gameDir = dir; }

    public Path get() {
        Path path = this == GAMEDIR ? gameDir : gameDir.resolve("config");
        try {
            return Files.createDirectories(path).toAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
