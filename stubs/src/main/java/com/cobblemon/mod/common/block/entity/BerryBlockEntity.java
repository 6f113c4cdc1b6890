// Stand-in for Cobblemon's BerryBlockEntity: harvesting takes one to three berries and sets the bush back to age 3.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.block.BerryBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BerryBlockEntity extends BlockEntity {
    public BerryBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.BERRY, pos, state);
    }

    public List<ItemStack> harvest(Level level, BlockState state, BlockPos pos) {
        ItemStack berries = new ItemStack(state.getBlock().asItem(), 1 + level.random.nextInt(3));
        level.setBlock(pos, state.setValue(BerryBlock.Companion.getAGE(), 3), 3);
        return List.of(berries);
    }
}
