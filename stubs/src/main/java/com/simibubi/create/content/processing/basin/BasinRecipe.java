// Stand-in for Create's BasinRecipe: matching a recipe against a basin's items, fluids and heat, and applying it (inputs used, outputs stored).
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class BasinRecipe extends StandardProcessingRecipe<RecipeInput> {
    public BasinRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
        super(typeInfo, params);
    }

    @Override
    public boolean matches(RecipeInput input, Level level) {
        return false;
    }

    public static boolean match(BasinBlockEntity basin, Recipe<?> recipe) {
        return apply(basin, recipe, true);
    }

    public static boolean apply(BasinBlockEntity basin, Recipe<?> recipe) {
        return apply(basin, recipe, false);
    }

    private static boolean apply(BasinBlockEntity basin, Recipe<?> recipe, boolean test) {
        // Only processing recipes apply here; Create's basin also applies plain crafting recipes,
        // which mixers and presses use for shapeless and compacting crafts.
        if (!(recipe instanceof ProcessingRecipe<?, ?> processing) || basin.getLevel() == null
                || !processing.getRequiredHeat().testBlazeBurner(basin.getHeatLevel())) return false;
        List<ItemStack> items = new ArrayList<>();
        for (int slot = 0; slot < basin.getInputInventory().getSlots(); slot++) items.add(basin.getInputInventory().getStackInSlot(slot).copy());
        List<FluidStack> fluids = new ArrayList<>();
        basin.getInputTanks().forEach(f -> fluids.add(f.copy()));
        ingredients:
        for (Ingredient ingredient : recipe.getIngredients()) {
            for (ItemStack stack : items)
                if (!stack.isEmpty() && ingredient.test(stack)) {
                    // Crafting remainders such as empty buckets are not returned here; Create's
                    // basin adds each used ingredient's remainder to the outputs.
                    stack.shrink(1);
                    continue ingredients;
                }
            return false;
        }
        fluidIngredients:
        for (FluidIngredient ingredient : processing.getFluidIngredients()) {
            for (FluidStack fluid : fluids)
                if (ingredient.test(fluid) && fluid.getAmount() >= ingredient.getRequiredAmount()) {
                    fluid.setAmount(fluid.getAmount() - ingredient.getRequiredAmount());
                    continue fluidIngredients;
                }
            return false;
        }
        if (test) return true;
        List<ItemStack> results = processing.rollResults(basin.getLevel().random);
        List<FluidStack> fluidResults = processing.getFluidResults();
        if (!basin.acceptOutputs(results, fluidResults, true)) return false;
        for (int slot = 0; slot < items.size(); slot++) basin.getInputInventory().setStackInSlot(slot, items.get(slot));
        for (int tank = 0; tank < fluids.size(); tank++) basin.getInputTanks().set(tank, fluids.get(tank).isEmpty() ? FluidStack.EMPTY : fluids.get(tank));
        basin.acceptOutputs(results, fluidResults, false);
        return true;
    }
}
