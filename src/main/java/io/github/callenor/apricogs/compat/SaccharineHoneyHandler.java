package io.github.callenor.apricogs.compat;

import com.cobblemon.mod.common.block.SaccharineLeafBlock;
import com.simibubi.create.AllFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Exposes the honey of a full saccharine leaf as Create honey, one bottle at a time.
 * The handler can only be drained, never filled.
 */
public final class SaccharineHoneyHandler implements IFluidHandler {

    /**
     * 250 mB is one bottle, a quarter of a 1000 mB bucket.
     */
    private static final int BOTTLE = 250;

    /**
     * The block state is read again on each call, so the handler always reflects the current leaf.
     */
    private final LevelAccessor level;
    private final BlockPos pos;

    public SaccharineHoneyHandler(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    private static Fluid honey() {
        return AllFluids.HONEY.getSource();
    }

    public static boolean isLeaf(BlockState state) {
        return state.getBlock() instanceof SaccharineLeafBlock;
    }

    // Full once the leaf reaches age 2 and is not waterlogged.
    private static boolean isFull(BlockState state) {
        // A waterlogged leaf yields nothing, even at age 2.
        return isLeaf(state)
                && state.getValue(SaccharineLeafBlock.Companion.getAGE()) == 2
                && !state.getValue(LeavesBlock.WATERLOGGED);
    }

    /**
     * Takes one bottle of honey from a full leaf and resets its age to 0.
     * With {@code simulate}, returns the bottle without changing the block.
     */
    public static FluidStack drain(LevelAccessor level, BlockPos pos, BlockState state, boolean simulate) {
        // Checks only the given state. Callers that already hold the state can drain without
        // reading the level again.
        if (!isFull(state)) {
            return FluidStack.EMPTY;
        }
        if (!simulate) {
            // UPDATE_CLIENTS sends the change to clients without notifying neighbours.
            level.setBlock(pos, state.setValue(SaccharineLeafBlock.Companion.getAGE(), 0), Block.UPDATE_CLIENTS);
        }
        // Always exactly one bottle, or nothing at all.
        return new FluidStack(honey(), BOTTLE);
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        // The tank only ever shows as full or empty, never partly filled.
        return isFull(level.getBlockState(pos)) ? new FluidStack(honey(), BOTTLE) : FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        return BOTTLE;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // Reports honey as valid even though fill accepts nothing.
        return stack.getFluid() == honey();
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Accepts no liquid.
        return 0;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        // Other fluids get nothing. A request larger than a bottle still returns one bottle.
        if (resource.getFluid() != honey()) {
            return FluidStack.EMPTY;
        }
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        // Only whole bottles are given. A request of 249 returns empty, and a request of 1000
        // returns 250.
        if (maxDrain < BOTTLE) {
            return FluidStack.EMPTY;
        }
        // SIMULATE leaves the leaf unchanged, while EXECUTE resets its age to 0.
        return drain(level, pos, level.getBlockState(pos), action.simulate());
    }
}
