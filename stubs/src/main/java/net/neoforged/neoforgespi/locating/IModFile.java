// Stand-in for NeoForge SPI's IModFile: a mod's file, whose resources are found by path.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
}
