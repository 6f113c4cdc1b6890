// Stand-in for Cobblemon's SaccharineLeafBlock: leaves that fill with honey (age 0..2).
package com.cobblemon.mod.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SaccharineLeafBlock extends LeavesBlock {
    public static final Companion Companion = new Companion();
    private static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);

    public SaccharineLeafBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(AGE);
    }

    public static final class Companion {
        public IntegerProperty getAGE() { return AGE; }
    }
}
