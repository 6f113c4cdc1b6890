// Stand-in for Create's MechanicalPressBlockEntity: presses an item entity under it by a create:pressing recipe.
package com.simibubi.create.content.kinetics.press;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalPressBlockEntity extends KineticBlockEntity {
    public int pressedItems;

    public MechanicalPressBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean tryProcessInWorld(ItemEntity itemEntity, boolean simulate) {
        ItemStack item = itemEntity.getItem();
        Optional<RecipeHolder<StandardProcessingRecipe<SingleRecipeInput>>> recipe =
                AllRecipeTypes.PRESSING.find(new SingleRecipeInput(item), level);
        if (recipe.isEmpty()) return false;
        if (simulate) return true;
        item.shrink(1);
        for (ItemStack result : recipe.get().value().rollResults(level.random)) {
            onItemPressed(result);
            level.addFreshEntity(new ItemEntity(level, itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(), result));
        }
        if (item.isEmpty()) itemEntity.discard();
        return true;
    }

    public void onItemPressed(ItemStack result) {
        pressedItems += result.getCount();
    }
}
