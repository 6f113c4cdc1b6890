// Stand-in for Minecraft's ContextAwarePredicate: a criterion's condition on the player (here: its entity type, if given).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import java.util.Optional;

public record ContextAwarePredicate(Optional<ResourceLocation> type) {
    private static final ResourceLocation PLAYER = ResourceLocation.withDefaultNamespace("player");

    public boolean matches(ServerPlayer player) {
        return type.map(PLAYER::equals).orElse(true);
    }
}
