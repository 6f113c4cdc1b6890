// Stand-in for Create's CrushingWheelControllerBlockEntity: crushes the item between the wheels by a create:crushing recipe once its time has passed.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrushingWheelControllerBlockEntity extends SmartBlockEntity {
    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, AllRecipeTypes.CRUSHING);
    }

    @Override
    protected void applyRecipe() {
        rollRecipe();
    }
}
