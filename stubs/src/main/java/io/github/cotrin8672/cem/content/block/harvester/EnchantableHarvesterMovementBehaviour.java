// Stand-in for Create Enchantable Machinery's EnchantableHarvesterMovementBehaviour: a contraption harvester that picks ripe crops and replants them.
package io.github.cotrin8672.cem.content.block.harvester;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

public class EnchantableHarvesterMovementBehaviour implements MovementBehaviour {
    @Override
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        BlockState state = context.world.getBlockState(pos);
        // Takes only grown CropBlock crops; Create's harvester also cuts other plants, such as
        // sugar cane.
        if (!(context.world instanceof ServerLevel level) || !(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)) return;
        for (ItemStack drop : Block.getDrops(state, level, pos, null)) collectOrDropItem(context, drop);
        level.setBlock(pos, crop.getStateForAge(0), 3);
    }
}
