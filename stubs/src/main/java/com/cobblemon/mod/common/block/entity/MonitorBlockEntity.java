// Stand-in for Cobblemon's data monitor block entity: a fossil machine part that holds a disc.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class MonitorBlockEntity extends FossilMultiblockEntity {
    public MonitorBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.MONITOR, pos, state);
    }
}
