// Stand-in for Create's FillingBySpout: fills an item from a fluid by a create:filling recipe, or an empty bucket with a bucketable fluid.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class FillingBySpout {
    private static List<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipes(Level world) {
        return world.getRecipeManager().getAllRecipesFor(AllRecipeTypes.FILLING.<SingleRecipeInput, StandardProcessingRecipe<SingleRecipeInput>>getType());
    }

    /**
     * Looks up plain create:filling recipes only; Create's spout first checks sequenced-assembly
     * steps for a filling recipe.
     */
    private static Optional<StandardProcessingRecipe<SingleRecipeInput>> recipeFor(Level world, ItemStack stack, FluidStack fluid) {
        return recipes(world).stream().map(RecipeHolder::value)
                .filter(r -> r.matches(new SingleRecipeInput(stack), world) && !r.getFluidIngredients().isEmpty()
                        && (fluid == null || r.getFluidIngredients().get(0).test(fluid)))
                .findFirst();
    }

    private static boolean bucketable(ItemStack stack, FluidStack fluid) {
        return stack.is(Items.BUCKET) && !fluid.isEmpty() && fluid.getFluid().getBucket() != Items.AIR;
    }

    public static boolean canItemBeFilled(Level world, ItemStack stack) {
        // An empty bucket is the only item that generic filling accepts here; Create also fills
        // other items that expose a fluid-handler capability.
        return stack.is(Items.BUCKET) || recipeFor(world, stack, null).isPresent();
    }

    public static int getRequiredAmountForItem(Level world, ItemStack stack, FluidStack availableFluid) {
        Optional<StandardProcessingRecipe<SingleRecipeInput>> recipe = recipeFor(world, stack, availableFluid);
        if (recipe.isPresent()) return recipe.get().getFluidIngredients().get(0).getRequiredAmount();
        return bucketable(stack, availableFluid) ? 1000 : -1;
    }

    public static ItemStack fillItem(Level world, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
        Optional<StandardProcessingRecipe<SingleRecipeInput>> recipe = recipeFor(world, stack, availableFluid);
        ItemStack result;
        if (recipe.isPresent()) {
            List<ItemStack> results = recipe.get().rollResults(world.random);
            result = results.isEmpty() ? ItemStack.EMPTY : results.get(0);
            availableFluid.setAmount(availableFluid.getAmount() - requiredAmount);
        } else {
            // Generic filling: takes the fluid first, then fills only an item that holds a fluid container (here a bucket).
            FluidStack toFill = availableFluid.copy();
            availableFluid.setAmount(availableFluid.getAmount() - requiredAmount);
            if (!bucketable(stack, toFill) || requiredAmount != 1000) return ItemStack.EMPTY;
            result = new ItemStack(toFill.getFluid().getBucket());
        }
        stack.shrink(1);
        return result;
    }
}
