package io.github.callenor.apricogs.registry;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Lets the Origin ores be harvested with any tool in the origin ore tools tag.
 */
@EventBusSubscriber(modid = "apricogs")
public final class OriginOreMining {

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        // Blocks outside the ore tag keep the default harvest result.
        if (!event.getTargetBlock().is(OriginOreTags.ORES)) return;
        if (event.getEntity().getMainHandItem().is(OriginOreTags.TOOLS)) {
            // The check is only ever set to true, so this widens harvesting and never stops a
            // harvest that would otherwise succeed.
            event.setCanHarvest(true);
        }
    }

    private OriginOreMining() {
    }
}
