/*
 * Registers the mod's single creative tab and lists its contents in a fixed order when the game
 * builds the tab. The display callback reads the bucket list from ModFluids and the named items
 * and ordered maps from ModItems. Aether buckets are added only when that mod is loaded. Shell
 * items are never listed bare: acceptWithEveryLid expands each into one stack per lid color,
 * tagged with the LID_COLOR component.
 */
package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.catalog.LidColor;
import io.github.callenor.apricogs.catalog.LidColors;
import io.github.callenor.apricogs.compat.AetherBuckets;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "apricogs");
    /**
     * The icon supplier runs only when the tab is drawn, so the stencil lookup happens after items
     * are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> APRICOGS = TABS.register("apricogs", () -> CreativeModeTab.builder()
            .title(Component.translatable("item_group.apricogs.apricogs"))
            .icon(() -> new ItemStack(ModItems.STENCILS.get("ultra").get()))
            .displayItems((parameters, output) -> {
                ModFluids.all().stream().forEach(entry -> output.accept(entry.bucket().get()));
                if (ModList.get().isLoaded("aether")) {
                    AetherBuckets.BUCKETS.values().forEach(bucket -> output.accept(bucket.get()));
                }
                ModItems.ORE_BLOCK_ITEMS.values().forEach(item -> output.accept(item.get()));
                output.accept(ModItems.byId("raw_origin_ore").get());
                output.accept(ModItems.byId("origin_shard").get());
                output.accept(ModItems.byId("origin_ingot").get());
                output.accept(ModItems.byId("master_ball_lid").get());
                output.accept(ModItems.byId("origin_nugget").get());
                ModItems.ORIGIN_BLOCK_ITEMS.values().forEach(item -> output.accept(item.get()));
                ModItems.CANDY_BLOCK_ITEMS.values().forEach(item -> output.accept(item.get()));
                output.accept(ModItems.WASHED_APRICORN.get());
                output.accept(ModItems.BALL_LID.get());
                ModItems.COLORED_LIDS.values().forEach(item -> output.accept(item.get()));
                ModItems.BOTTOMS.values().forEach(item -> output.accept(item.get()));
                ModItems.PLATES.values().forEach(item -> output.accept(item.get()));
                ModItems.ANCIENT_LIDS.values().forEach(item -> output.accept(item.get()));
                output.accept(ModItems.INCOMPLETE_MODERN_MECHANISM.get());
                output.accept(ModItems.MODERN_MECHANISM.get());
                output.accept(ModItems.INCOMPLETE_ANCIENT_MECHANISM.get());
                output.accept(ModItems.ANCIENT_MECHANISM.get());
                // Plain and armed shells take the modern lid list, and armed ancient shells take
                // the ancient list.
                acceptWithEveryLid(output, ModItems.SHELLS, LidColors.MODERN);
                acceptWithEveryLid(output, ModItems.ARMED_SHELLS, LidColors.MODERN);
                acceptWithEveryLid(output, ModItems.ARMED_ANCIENT_SHELLS, LidColors.ANCIENT);
                output.accept(ModItems.UNFINISHED_BALL.get());
                ModItems.STENCILS.values().forEach(item -> output.accept(item.get()));
                ModItems.UNPAINTED_BALLS.values().forEach(item -> output.accept(item.get()));
            })
            .build());

    private ModCreativeTabs() {
    }

    /**
     * Emits shells in shell-major order: two shells and three lids yield six stacks, the first
     * shell with each lid in turn, then the second.
     */
    private static void acceptWithEveryLid(CreativeModeTab.Output output, Map<String, DeferredItem<Item>> shells, List<LidColor> lids) {
        shells.values().forEach(shell -> lids.forEach(lid -> {
            ItemStack stack = new ItemStack(shell.get());
            // Stores the lid's id string, which is how a stack records its color.
            stack.set(ModDataComponents.LID_COLOR, lid.id());
            output.accept(stack);
        }));
    }
}
