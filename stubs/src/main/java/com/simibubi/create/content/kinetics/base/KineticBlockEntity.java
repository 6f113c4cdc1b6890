// Stand-in for Create's KineticBlockEntity: a block entity with a rotation speed and the stress capacity it adds.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {
    protected float speed;
    protected float lastCapacityProvided;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    public float getGeneratedSpeed() {
        return 0;
    }

    // Stress units this block provides per rpm; generators override it.
    protected float getCapacityPerRpm() {
        return 0;
    }

    public float calculateAddedStressCapacity() {
        lastCapacityProvided = getCapacityPerRpm();
        return lastCapacityProvided;
    }

    public void updateGeneratedRotation() {
        speed = getGeneratedSpeed();
        calculateAddedStressCapacity();
    }
}
