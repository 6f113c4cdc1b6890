// Stand-in for Cobblemon's DiscShelfBlockEntity: eight slots holding one music disc each.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DiscShelfBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[8];

    public DiscShelfBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.DISC_SHELF, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public boolean isValidItem(ItemStack stack) { return stack.has(DataComponents.JUKEBOX_PLAYABLE); }
    public boolean canPlaceItem(int slot, ItemStack stack) { return items[slot].isEmpty() && isValidItem(stack); }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].copyWithCount(Math.min(amount, items[slot].getCount()));
        items[slot].shrink(taken.getCount());
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }
}
