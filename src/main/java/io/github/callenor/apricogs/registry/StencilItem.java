package io.github.callenor.apricogs.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A ball stencil. Its uses are its durability: each craft hands the stencil back one use more
 * worn, and nothing once the last use is gone.
 */
public class StencilItem extends TooltipItem {

    public StencilItem(Item.Properties properties) {
        super(properties, 1);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        ItemStack worn = stack.copyWithCount(1);
        worn.setDamageValue(worn.getDamageValue() + 1);
        // Damage equal to the max means every use is spent.
        return worn.getDamageValue() >= worn.getMaxDamage() ? ItemStack.EMPTY : worn;
    }
}
