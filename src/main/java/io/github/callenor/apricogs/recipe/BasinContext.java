package io.github.callenor.apricogs.recipe;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Thread-local handle on the basin currently being processed, so recipes can read the seasoning
 * items it holds.
 */
public final class BasinContext {
    /**
     * Holds one basin per thread. Calls to enter and leave must bracket recipe processing, or
     * seasonings reads a stale basin or none at all.
     */
    private static final ThreadLocal<BasinBlockEntity> CURRENT = new ThreadLocal<>();

    private BasinContext() {}

    public static void enter(BasinBlockEntity basin) {
        CURRENT.set(basin);
    }

    public static void leave() {
        // Removes the thread's entry entirely rather than leaving a null value in it.
        CURRENT.remove();
    }

    /**
     * Seasoning items currently held in the basin whose item is in {@code seasoningTag}, up to
     * {@code max} entries (one per unit in a stack).
     */
    public static List<ItemStack> seasonings(TagKey<Item> seasoningTag, int max) {
        BasinBlockEntity basin = CURRENT.get();
        List<ItemStack> found = new ArrayList<>();
        // With no basin bound, or a basin without a level, the result is an empty list.
        if (basin == null || basin.getLevel() == null) return found;
        IItemHandler handler = basin.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                basin.getBlockPos(), null);
        if (handler == null) return found;
        // The max cap is checked in both loops, so reading stops as soon as enough entries are
        // found.
        for (int slot = 0; slot < handler.getSlots() && found.size() < max; slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            int units = stack.getCount();
            for (int u = 0; u < units && found.size() < max; u++) {
                // Each unit of a tagged stack adds a single-count copy. For example, a stack of 5
                // with max 3 yields 3 entries.
                if (stack.is(seasoningTag)) found.add(stack.copyWithCount(1));
            }
        }
        return found;
    }

    /** Build a {@link NonNullList} from a list. */
    public static <T> NonNullList<T> copyOf(List<T> list) {
        NonNullList<T> nl = NonNullList.create();
        nl.addAll(list);
        return nl;
    }
}
