// Stand-in for Minecraft's ResourceManager: the loaded data handed to reload listeners (files are read via ClassPathResources).
package net.minecraft.server.packs.resources;

public interface ResourceManager {
    enum Empty implements ResourceManager {
        INSTANCE
    }
}
