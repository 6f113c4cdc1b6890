// Stand-in for Create's AirCurrent: each tick, items lying in the blocks ahead of the fan are processed by the type found there.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AirCurrent {
    public final IAirCurrentSource source;

    public AirCurrent(IAirCurrentSource source) {
        this.source = source;
    }

    public void tick() {
        Level level = source.getAirCurrentWorld();
        if (level == null || level.isClientSide) return;
        // Reaches the full distance through any block and processes items at once; Create's air
        // current stops at blocking blocks and processes an item only after a processing time.
        for (int i = 1; i <= (int) source.getMaxDistance(); i++) {
            BlockPos pos = source.getAirCurrentPos().relative(source.getAirFlowDirection(), i);
            FanProcessingType type = FanProcessingType.getAt(level, pos);
            if (type == null) continue;
            for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos))) {
                ItemStack stack = entity.getItem();
                if (!type.canProcess(stack, level)) continue;
                List<ItemStack> results = type.process(stack, level);
                if (results == null) continue;
                entity.discard();
                for (ItemStack result : results)
                    level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), result));
            }
        }
    }
}
