// Stand-in for Create's AllFanProcessingTypes: splashing, a fan blowing through water runs create:splashing recipes.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.Create;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;

public final class AllFanProcessingTypes {
    static {
        // Registers only splashing; Create also registers blasting, smoking and haunting.
        Create.FAN_PROCESSING_TYPES.register("splashing", SplashingType::new);
    }

    private AllFanProcessingTypes() {}

    public static void register() {
        // Loading this class queues its entries.
    }

    public static class SplashingType implements FanProcessingType {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            return level.getFluidState(pos).getType().isSame(Fluids.WATER);
        }

        @Override
        public int getPriority() {
            return 400;
        }

        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            return recipe(stack, level).isPresent();
        }

        @Override
        public List<ItemStack> process(ItemStack stack, Level level) {
            return recipe(stack, level).map(holder -> {
                List<ItemStack> results = new ArrayList<>();
                for (int i = 0; i < stack.getCount(); i++) results.addAll(holder.value().rollResults(level.random));
                return results;
            }).orElse(null);
        }

        private static Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe(ItemStack stack, Level level) {
            return AllRecipeTypes.SPLASHING.find(new SingleRecipeInput(stack), level);
        }
    }
}
