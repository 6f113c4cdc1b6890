/*
 * A block with one integer state property, shared from TextureRotation, that defaults to 0 and is
 * set to a random allowed value whenever the block is placed.
 */
package io.github.callenor.apricogs.registry;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class RotatedTextureBlock extends Block {
    public RotatedTextureBlock(BlockBehaviour.Properties properties) {
        super(properties);

        // 0 is the lower bound of the property's 0 to 3 range, so it is a valid default.
        registerDefaultState(stateDefinition.any().setValue(TextureRotation.ROTATION, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TextureRotation.ROTATION);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // random calls nextInt with the property's value count, four here, so placement yields 0
        // to 3 using the level's random source.
        return defaultBlockState().setValue(TextureRotation.ROTATION, TextureRotation.random(context.getLevel().getRandom()));
    }
}
