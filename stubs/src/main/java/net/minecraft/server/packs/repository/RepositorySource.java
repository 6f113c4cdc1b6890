// Stand-in for Minecraft's RepositorySource: hands its packs to the pack repository when it is scanned.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
