package io.github.callenor.apricogs.compat;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.feature.StringSpeciesFeature;

import io.github.callenor.apricogs.advancement.ModTriggers;

import kotlin.Unit;

import net.minecraft.server.level.ServerPlayer;

/**
 * Fires the "origin_gholdengo" event for the owner when a Pokémon carrying an origin
 * coating completes its evolution.
 */
public final class GholdengoOrigin {

    private GholdengoOrigin() {
    }

    public static void register() {
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(Priority.NORMAL, event -> {
            // The feature is read by name and can be absent, so coating may be null.
            StringSpeciesFeature coating = event.getPokemon().getFeature("origin_coating");
            ServerPlayer owner = event.getPokemon().getOwnerPlayer();
            // A coating of "none" counts as no coating. A Pokémon with no online owner fires
            // nothing.
            if (coating != null && !"none".equals(coating.getValue()) && owner != null) {
                ModTriggers.EVENT.get().trigger(owner, "origin_gholdengo");
            }
            // Kotlin listeners must return Unit.
            return Unit.INSTANCE;
        });
    }
}
