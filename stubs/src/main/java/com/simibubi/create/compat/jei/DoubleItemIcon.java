// Stand-in for Create's DoubleItemIcon: a category icon of two items (drawing draws nothing).
package com.simibubi.create.compat.jei;

import java.util.function.Supplier;
import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public record DoubleItemIcon(Supplier<ItemStack> primarySupplier, Supplier<ItemStack> secondarySupplier) implements IDrawable {
    @Override
    public int getWidth() {
        return 18;
    }

    @Override
    public int getHeight() {
        return 18;
    }
}
