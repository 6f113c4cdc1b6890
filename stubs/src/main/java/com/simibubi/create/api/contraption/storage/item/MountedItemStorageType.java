// Stand-in for Create's MountedItemStorageType: how a block's inventory is carried on a contraption; blocks are linked in REGISTRY.
package com.simibubi.create.api.contraption.storage.item;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class MountedItemStorageType<T extends MountedItemStorage> {
    public static final SimpleRegistry<Block, MountedItemStorageType<?>> REGISTRY = new SimpleRegistry<>();

    public final MapCodec<? extends T> codec;

    protected MountedItemStorageType(MapCodec<? extends T> codec) {
        this.codec = codec;
    }

    public abstract T mount(Level level, BlockState state, BlockPos pos, BlockEntity be);
}
