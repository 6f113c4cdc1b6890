// Stand-in for Create's SmartBlockEntity: here, the shared part of a machine that processes the item it holds by a recipe of its type once the recipe's time has passed.
package com.simibubi.create.foundation.blockEntity;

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

public abstract class SmartBlockEntity extends BlockEntity {
    public ItemStack input = ItemStack.EMPTY;
    public final List<ItemStack> outputs = new ArrayList<>();
    private final AllRecipeTypes type;
    private int progress;

    protected SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, AllRecipeTypes recipeType) {
        super(type, pos, state);
        this.type = recipeType;
    }

    private Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe() {
        return type.find(new SingleRecipeInput(input), level);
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

    /** Each machine declares its own applyRecipe (the mod's mixin targets it there); it calls this. */
    protected abstract void applyRecipe();

    protected void rollRecipe() {
        Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe = recipe();
        if (recipe.isEmpty()) return;
        for (int i = 0; i < input.getCount(); i++) outputs.addAll(recipe.get().value().rollResults(level.random));
        input = ItemStack.EMPTY;
    }
}
