/*
 * Adapts the disc shelf's container to NeoForge's item handler so that arms can use it. Slots map
 * one-to-one onto the shelf's container slots, each holding at most one disc. Only real,
 * non-simulated inserts and extracts fire the arm_disc_shelf advancement trigger.
 */
package io.github.callenor.apricogs.compat;

import com.cobblemon.mod.common.block.entity.DiscShelfBlockEntity;

import io.github.callenor.apricogs.advancement.ModTriggers;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * An item handler over the disc shelf, holding one disc per slot.
 */
public final class DiscShelfItemHandler implements IItemHandler {
    private final DiscShelfBlockEntity shelf;

    public DiscShelfItemHandler(DiscShelfBlockEntity shelf) {
        this.shelf = shelf;
    }

    @Override public int getSlots() { return shelf.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return shelf.getItem(slot); }
    @Override public int getSlotLimit(int slot) { return 1; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return shelf.isValidItem(stack); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !shelf.canPlaceItem(slot, stack)) return stack;
        if (!simulate) {
            shelf.setItem(slot, stack.copyWithCount(1));
            ModTriggers.fire(shelf.getLevel(), shelf.getBlockPos(), "arm_disc_shelf");
        }
        // One disc is placed and the rest is handed back, in a simulation too: a stack of 3
        // returns 2, and a stack of 1 returns empty.
        return stack.getCount() > 1 ? stack.copyWithCount(stack.getCount() - 1) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack disc = shelf.getItem(slot);
        if (amount <= 0 || disc.isEmpty()) return ItemStack.EMPTY;
        if (!simulate) ModTriggers.fire(shelf.getLevel(), shelf.getBlockPos(), "arm_disc_shelf");
        // Any positive amount takes out at most one disc, since removeItem is asked for 1.
        return simulate ? disc.copy() : shelf.removeItem(slot, 1);
    }
}
