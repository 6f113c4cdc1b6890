// Stand-in for NeoForge SPI's IModFileInfo: the metadata of a mod file, here only the file itself.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
