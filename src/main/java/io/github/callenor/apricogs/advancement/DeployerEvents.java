package io.github.callenor.apricogs.advancement;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;

import kotlin.Unit;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The fake-player advancements: a Pokémon captured by a {@link FakePlayer}, and the fossil analyzer or
 * restoration tank being used by a {@link FakePlayer}. Both credit the nearest player.
 */
@EventBusSubscriber(modid = "apricogs")
public final class DeployerEvents {

    private DeployerEvents() {
    }

    /** Subscribes to Cobblemon's capture event. */
    public static void registerCapture() {
        // Each call adds another subscription, so this must run once or each capture fires the key
        // repeatedly.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, (PokemonCapturedEvent event) -> {
            ServerPlayer thrower = event.getPlayer();
            // Captures by real players are not handled here.
            if (thrower instanceof FakePlayer) {
                // Fire at the fake player's position, crediting the nearest player.
                ModTriggers.fire(thrower.level(), thrower.blockPosition(), "deployer_catch");
            }
            // The Cobblemon listener is a Kotlin function and must return Unit.
            return Unit.INSTANCE;
        });
    }

    /** A fake player right-clicking a fossil machine. */
    @SubscribeEvent
    public static void onUse(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof FakePlayer fake && !fake.level().isClientSide()) {
            // Reads the block at the clicked position and compares its full namespaced id.
            String block = BuiltInRegistries.BLOCK.getKey(fake.level().getBlockState(event.getPos()).getBlock()).toString();
            if (block.equals("cobblemon:fossil_analyzer") || block.equals("cobblemon:restoration_tank")) {
                // Credits the player nearest the clicked machine, not the fake player's own
                // position.
                ModTriggers.fire(fake.level(), event.getPos(), "deployer_fossil");
            }
        }
    }
}
