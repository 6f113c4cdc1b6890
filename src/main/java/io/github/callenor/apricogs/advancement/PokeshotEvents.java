package io.github.callenor.apricogs.advancement;

import com.simibubi.create.AllItems;

import io.github.callenor.apricogs.registry.Pokeshot;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Repeatedly fires the {@code pokeshot_cannon} criterion for every player carrying a potato cannon for which
 * {@link Pokeshot#isOn} holds.
 */
@EventBusSubscriber(modid = "apricogs")
public final class PokeshotEvents {

    /** Poll the inventory once a second rather than every tick. */
    private static final int CHECK_INTERVAL = 20;

    private PokeshotEvents() {
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        // tickCount is per player, so each player is checked on their own one-second cycle.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % CHECK_INTERVAL != 0) {
            return;
        }
        // Only the main inventory list is scanned; armor and offhand slots are not.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(AllItems.POTATO_CANNON.get())
                    && Pokeshot.isOn(player.level().registryAccess(), stack)) {
                ModTriggers.EVENT.get().trigger(player, "pokeshot_cannon");
                // At most one trigger per check, however many matching cannons are carried.
                return;
            }
        }
    }
}
