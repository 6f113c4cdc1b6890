// Stand-in for Cobblemon's NutBushBlock: the Galarica nut bush, grown at age 3.
package com.cobblemon.mod.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NutBushBlock extends Block {
    public static final Companion Companion = new Companion();
    private static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public NutBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    public static final class Companion {
        public IntegerProperty getAGE() { return AGE; }
    }
}
