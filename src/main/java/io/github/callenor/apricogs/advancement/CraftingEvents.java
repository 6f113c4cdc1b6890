package io.github.callenor.apricogs.advancement;

import io.github.callenor.apricogs.registry.StencilItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Crafting and usage events: a crafted item (see {@link AdvancementKeys#groupsOf}) and a stencil wearing to
 * nothing.
 */
@EventBusSubscriber(modid = "apricogs")
public final class CraftingEvents {

    private CraftingEvents() {
    }

    /**
     * A crafted item fires the exact item {@code made:<id>} and every group of the "any crafted X"
     * advancements it belongs to, {@code made_any:<group>}.
     */
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Client-side craft events are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            String id = BuiltInRegistries.ITEM.getKey(event.getCrafting().getItem()).toString();
            List<String> keys = new ArrayList<>();
            // The exact-item key comes first, then one made_any key per group, e.g. made_any:ball.
            keys.add("made:" + id);
            AdvancementKeys.groupsOf(id).forEach(group -> keys.add("made_any:" + group));
            keys.forEach(key -> ModTriggers.EVENT.get().trigger(player, key));
        }
    }

    /** A stencil worn to nothing. */
    @SubscribeEvent
    public static void onBroken(PlayerDestroyItemEvent event) {
        // Only stencils are of interest; every other destroyed item returns here.
        if (!(event.getOriginal().getItem() instanceof StencilItem)) {
            return;
        }
        Player who = event.getEntity();
        // A fake player is not credited itself; the nearest player is instead.
        if (who instanceof ServerPlayer player && !(who instanceof FakePlayer)) {
            ModTriggers.EVENT.get().trigger(player, "stencil_broken");
        } else {
            // On the client this does nothing, since fire only acts on a ServerLevel.
            ModTriggers.fire(who.level(), who.blockPosition(), "stencil_broken");
        }
    }

}
