// Stand-in for Cobblemon's RootBlock: a root (big root) hanging under a block; it drops itself.
package com.cobblemon.mod.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class RootBlock extends Block {
    public RootBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
