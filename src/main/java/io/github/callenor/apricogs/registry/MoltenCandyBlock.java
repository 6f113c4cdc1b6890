package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.advancement.ModTriggers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/** The liquid block of molten rare candy; its fluid type forbids swimming, so trying is an advancement. */
public class MoltenCandyBlock extends LiquidBlock {

    public MoltenCandyBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.entityInside(state, level, pos, entity);
        // Server players only; the trigger grants candy_swim once.
        if (entity instanceof ServerPlayer player) {
            ModTriggers.EVENT.get().trigger(player, "candy_swim");
        }
    }
}
