// Stand-in for Create's SpoutBlockEntity: fills the belt item held under it from its fluid.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

public class SpoutBlockEntity extends BlockEntity {
    public FluidStack fluid = FluidStack.EMPTY;

    public SpoutBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ProcessingResult whenItemHeld(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
        if (level == null || !FillingBySpout.canItemBeFilled(level, transported.stack)) return ProcessingResult.PASS;
        int required = FillingBySpout.getRequiredAmountForItem(level, transported.stack, fluid);
        if (required == -1) return ProcessingResult.PASS;
        if (required > fluid.getAmount()) return ProcessingResult.HOLD;
        // Fills on the first tick the stack is held; Create's spout first runs a filling time and
        // its animation before it fills.
        ItemStack out = FillingBySpout.fillItem(level, required, transported.stack, fluid);
        if (!out.isEmpty()) handler.handleProcessingOnItem(transported, List.of(new TransportedItemStack(out)));
        return ProcessingResult.HOLD;
    }
}
