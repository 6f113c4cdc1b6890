// Stand-in for Create's SawBlockEntity: cuts the item it holds by a create:cutting recipe once the recipe's time has passed.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SawBlockEntity extends SmartBlockEntity {
    public SawBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, AllRecipeTypes.CUTTING);
    }

    @Override
    protected void applyRecipe() {
        rollRecipe();
    }
}
