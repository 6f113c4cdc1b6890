// Stand-in for NeoForge SPI's IModInfo: a mod's metadata, here only the file that holds it.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    IModFileInfo getOwningFile();
}
