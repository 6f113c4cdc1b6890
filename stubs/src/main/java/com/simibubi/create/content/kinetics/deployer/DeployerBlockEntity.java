// Stand-in for Create's DeployerBlockEntity: a deployer and the item its hand holds.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DeployerBlockEntity extends KineticBlockEntity {
    public ItemStack heldItem = ItemStack.EMPTY;

    public DeployerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
