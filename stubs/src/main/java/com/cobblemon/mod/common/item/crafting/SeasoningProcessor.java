// Stand-in for Cobblemon's SeasoningProcessor: writes what a cooked result's seasonings give it; here each
// processor (flavour, food, mob_effects, bait) appends the seasonings' item ids to its component cobblemon:<key>.
package com.cobblemon.mod.common.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface SeasoningProcessor {
    Companion Companion = new Companion();

    void apply(ItemStack result, List<ItemStack> seasoning);

    final class Companion {
        private final Map<String, SeasoningProcessor> processors = Map.of("flavour", processor("flavour"),
                "food", processor("food"), "mob_effects", processor("mob_effects"), "bait", processor("bait"));

        private static SeasoningProcessor processor(String key) {
            DataComponentType<List<ResourceLocation>> type = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                    ResourceLocation.fromNamespaceAndPath("cobblemon", key),
                    DataComponentType.<List<ResourceLocation>>builder().persistent(ResourceLocation.CODEC.listOf()).build());
            return (result, seasoning) -> {
                List<ResourceLocation> ids = new ArrayList<>(result.getOrDefault(type, List.of()));
                seasoning.forEach(stack -> ids.add(BuiltInRegistries.ITEM.getKey(stack.getItem())));
                result.set(type, List.copyOf(ids));
            };
        }

        public Map<String, SeasoningProcessor> getProcessors() { return processors; }
    }
}
