// Stand-in for Minecraft's KnownPack: a pack known to both sides by namespace, id and version.
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
}
