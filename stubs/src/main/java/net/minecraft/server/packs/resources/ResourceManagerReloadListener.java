// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener told about the reloaded resources.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
