// Stand-in for Minecraft's StainedGlassBlock: glass of a dye colour.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Extends plain Block; the game's version extends TransparentBlock.
 */
public class StainedGlassBlock extends Block {
    private final DyeColor color;

    public StainedGlassBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
