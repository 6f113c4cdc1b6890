// Stand-in for Create's SawBlockEntity: cuts the item it holds by a create:cutting recipe once the recipe's time has passed.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SawBlockEntity extends BlockEntity {
    public ItemStack input = ItemStack.EMPTY;
    public final List<ItemStack> outputs = new ArrayList<>();
    private int progress;

    public SawBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe() {
        return AllRecipeTypes.CUTTING.find(new SingleRecipeInput(input), level);
    }

    public void insertItem(ItemStack stack) {
        input = stack;
        progress = 0;
    }

    public void tick() {
        if (level == null || level.isClientSide || input.isEmpty()) return;
        Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe = recipe();
        if (recipe.isPresent() && ++progress >= recipe.get().value().getProcessingDuration()) {
            progress = 0;
            applyRecipe();
        }
    }

    private void applyRecipe() {
        Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe = recipe();
        if (recipe.isEmpty()) return;
        for (int i = 0; i < input.getCount(); i++) outputs.addAll(recipe.get().value().rollResults(level.random));
        input = ItemStack.EMPTY;
    }
}
