// Stand-in for Create's ProcessingRecipe: ingredients, fluid ingredients and chance results from ProcessingRecipeParams.
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class ProcessingRecipe<I extends RecipeInput, P extends ProcessingRecipeParams> implements Recipe<I> {
    protected final IRecipeTypeInfo typeInfo;
    protected final P params;
    protected NonNullList<Ingredient> ingredients = NonNullList.create();

    public ProcessingRecipe(IRecipeTypeInfo typeInfo, P params) {
        this.typeInfo = typeInfo;
        this.params = params;
        ingredients.addAll(params.ingredients());
        // Throws when there are too many item inputs or results, where Create only logs a warning
        // and keeps the recipe. The limit here is fixed at 9 for every type rather than set per
        // recipe type.
        if (ingredients.size() > getMaxInputCount() || params.results().size() > getMaxOutputCount())
            throw new IllegalArgumentException("Too many inputs or outputs for recipe type " + typeInfo.getId());
    }

    protected int getMaxInputCount() {
        return 9;
    }

    protected int getMaxOutputCount() {
        return 9;
    }

    public P getParams() {
        return params;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<FluidIngredient> getFluidIngredients() {
        return params.fluidIngredients();
    }

    public NonNullList<FluidStack> getFluidResults() {
        NonNullList<FluidStack> list = NonNullList.create();
        params.fluidResults().forEach(f -> list.add(f.copy()));
        return list;
    }

    public List<ItemStack> getRollableResultsAsItemStacks() {
        List<ItemStack> list = new ArrayList<>();
        params.results().forEach(o -> list.add(o.stack().copy()));
        return list;
    }

    public int getProcessingDuration() {
        return params.processingDuration();
    }

    public HeatCondition getRequiredHeat() {
        return params.requiredHeat();
    }

    public List<ItemStack> rollResults(RandomSource random) {
        List<ItemStack> rolled = new ArrayList<>();
        for (ProcessingOutput output : params.results()) {
            ItemStack stack = output.rollOutput(random);
            if (!stack.isEmpty()) rolled.add(stack);
        }
        return rolled;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return typeInfo.getSerializer();
    }

    @Override
    public RecipeType<?> getType() {
        return typeInfo.getType();
    }
}
