// Stand-in for Create's WaterWheelBlockEntity: turns at a speed from the fluid flowing past the blocks around it.
package com.simibubi.create.content.kinetics.waterwheel;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class WaterWheelBlockEntity extends KineticBlockEntity {
    protected int flowScore;

    public WaterWheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected int getSize() {
        return 1;
    }

    private Direction.Axis axis() {
        BlockState state = getBlockState();
        return state.hasProperty(BlockStateProperties.AXIS) ? state.getValue(BlockStateProperties.AXIS) : Direction.Axis.Z;
    }

    // The ring of blocks around the wheel, in the plane across its axis.
    protected Set<BlockPos> getOffsetsToCheck() {
        Set<BlockPos> offsets = new HashSet<>();
        int r = getSize();
        Direction.Axis axis = axis();
        for (int a = -r; a <= r; a++)
            for (int b = -r; b <= r; b++) {
                // Keeps the ring's corners as well; Create's small wheel checks only the four
                // blocks that touch its faces across the axis.
                if (Math.max(Math.abs(a), Math.abs(b)) != r) continue;
                offsets.add(switch (axis) {
                    case X -> new BlockPos(0, a, b);
                    case Y -> new BlockPos(a, 0, b);
                    case Z -> new BlockPos(a, b, 0);
                });
            }
        return offsets;
    }

    public void determineAndApplyFlowScore() {
        if (level == null) return;
        Direction.Axis axis = axis();
        Vec3 axisVec = new Vec3(axis == Direction.Axis.X ? 1 : 0, axis == Direction.Axis.Y ? 1 : 0, axis == Direction.Axis.Z ? 1 : 0);
        int score = 0;
        for (BlockPos offset : getOffsetsToCheck()) {
            BlockPos pos = getBlockPos().offset(offset);
            FluidState fluid = level.getFluidState(pos);
            if (fluid.isEmpty()) continue;
            Vec3 flow = fluid.getFlow(level, pos);
            double torque = new Vec3(offset.getX(), offset.getY(), offset.getZ()).cross(flow).dot(axisVec);
            score += (int) Math.signum(torque);
        }
        if (score != flowScore) {
            flowScore = score;
            updateGeneratedRotation();
        }
    }

    @Override
    public float getGeneratedSpeed() {
        return Math.max(-1, Math.min(1, flowScore)) * 8f / getSize();
    }

    @Override
    protected float getCapacityPerRpm() {
        return 32f * getSize();
    }
}
