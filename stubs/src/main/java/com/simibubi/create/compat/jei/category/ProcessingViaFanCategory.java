// Stand-in for Create's ProcessingViaFanCategory: a fan processing tab; drawing shows the fan and the block it blows through (nothing is drawn).
package com.simibubi.create.compat.jei.category;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class ProcessingViaFanCategory<T extends Recipe<?>> extends CreateRecipeCategory<T> {
    public ProcessingViaFanCategory(Info<T> info) {
        super(info);
    }

    public void draw(RecipeHolder<T> recipe, GuiGraphics graphics, double mouseX, double mouseY) {
        renderAttachedBlock(graphics);
    }

    protected abstract void renderAttachedBlock(GuiGraphics graphics);

    public abstract static class MultiOutput<T extends ProcessingRecipe<?, ?>> extends ProcessingViaFanCategory<T> {
        public MultiOutput(Info<T> info) {
            super(info);
        }
    }
}
