// Stand-in for Minecraft's Slot: one menu slot holding an item stack.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack item = ItemStack.EMPTY;

    public ItemStack getItem() {
        return item;
    }

    public boolean hasItem() {
        return !item.isEmpty();
    }

    public void set(ItemStack stack) {
        item = stack;
    }

    public ItemStack remove(int amount) {
        return item.split(amount);
    }
}
