package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.advancement.ModTriggers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The Exp. candy block; formed when a molten rare candy source meets a cold fluid. */
public class ExpCandyBlock extends Block {

    public ExpCandyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Fires the formation trigger when the block replaces molten rare candy, as the glass does. */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.onPlace(state, level, pos, oldState, moved);
        if (!level.isClientSide && oldState.getFluidState().getFluidType() == ModFluids.MOLTEN_RARE_CANDY.type().get()) {
            ModTriggers.fire(level, pos, "formed:exp_candy_block");
        }
    }
}
