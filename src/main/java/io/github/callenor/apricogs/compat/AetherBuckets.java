package io.github.callenor.apricogs.compat;

import io.github.callenor.apricogs.registry.ModFluids;
import io.github.callenor.apricogs.registry.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

/** Skyroot buckets of every liquid of the mod, for the Aether, where iron buckets are scarce. */
public final class AetherBuckets {

    /** Keyed by liquid name; empty unless register() ran. */
    public static final Map<String, DeferredItem<BucketItem>> BUCKETS = new LinkedHashMap<>();

    private AetherBuckets() {
    }

    /** Adds "skyroot_NAME_bucket" per liquid to ModItems.ITEMS; the start class calls it only with the Aether loaded. */
    public static void register() {
        for (ModFluids.Entry fluid : ModFluids.all()) {
            BUCKETS.put(fluid.name(), ModItems.ITEMS.register("skyroot_" + fluid.name() + "_bucket",
                    () -> new BucketItem(fluid.source().get(), new Item.Properties().stacksTo(1))));
        }
    }
}
