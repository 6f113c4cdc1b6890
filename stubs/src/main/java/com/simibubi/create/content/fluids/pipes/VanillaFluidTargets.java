// Stand-in for Create's VanillaFluidTargets: blocks pipes drain without a fluid handler (a full beehive gives a bottle of honey).
package com.simibubi.create.content.fluids.pipes;

import com.simibubi.create.AllFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.fluids.FluidStack;

public class VanillaFluidTargets {
    /**
     * Only blocks with a honey level count here; Create also drains cauldrons through this check.
     */
    public static boolean canProvideFluidWithoutCapability(BlockState state) {
        return state.hasProperty(BlockStateProperties.LEVEL_HONEY);
    }

    public static FluidStack drainBlock(Level level, BlockPos pos, BlockState state, boolean simulate) {
        if (!state.hasProperty(BlockStateProperties.LEVEL_HONEY) || state.getValue(BlockStateProperties.LEVEL_HONEY) < 5) return FluidStack.EMPTY;
        if (!simulate) level.setBlock(pos, state.setValue(BlockStateProperties.LEVEL_HONEY, 0), 3);
        return new FluidStack(AllFluids.HONEY.getSource(), 250);
    }
}
