// Stand-in for FML's ModConfig: only the config types a mod registers its spec under.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private ModConfig() {
    }
}
