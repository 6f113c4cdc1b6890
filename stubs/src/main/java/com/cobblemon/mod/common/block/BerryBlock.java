// Stand-in for Cobblemon's BerryBlock: a berry bush (age 0..5, fruit at 5) whose block entity (made when placed) yields the berries.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.block.entity.BerryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BerryBlock extends Block {
    public static final Companion Companion = new Companion();
    private static final IntegerProperty AGE = IntegerProperty.create("age", 0, 5);

    public BerryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The block entity is made on placement here, while Cobblemon's berry block is an entity block
     * whose entity comes from newBlockEntity.
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (level.getBlockEntity(pos) == null) level.setBlockEntity(new BerryBlockEntity(pos, state));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    public static final class Companion {
        public IntegerProperty getAGE() { return AGE; }
    }
}
