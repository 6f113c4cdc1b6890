// Stand-in for Minecraft's PreparableReloadListener: something run when data is (re)loaded.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
