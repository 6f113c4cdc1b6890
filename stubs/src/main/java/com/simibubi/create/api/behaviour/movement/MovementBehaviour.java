// Stand-in for Create's MovementBehaviour: what a contraption part does at each block it reaches; items go to the contraption's storage, the rest is dropped.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public interface MovementBehaviour {
    default void visitNewPosition(MovementContext context, BlockPos pos) {}

    default void collectOrDropItem(MovementContext context, ItemStack stack) {
        ItemStack remainder = stack;
        if (context.storage != null)
            for (int slot = 0; slot < context.storage.getSlots() && !remainder.isEmpty(); slot++)
                remainder = context.storage.insertItem(slot, remainder, false);
        if (!remainder.isEmpty() && !context.world.isClientSide)
            context.world.addFreshEntity(new ItemEntity(context.world, context.position.x, context.position.y, context.position.z, remainder));
    }
}
