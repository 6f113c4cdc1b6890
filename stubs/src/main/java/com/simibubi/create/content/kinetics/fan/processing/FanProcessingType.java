// Stand-in for Create's FanProcessingType: what an air current does to items at a block (the registered type of highest priority).
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface FanProcessingType {
    boolean isValidAt(Level level, BlockPos pos);

    int getPriority();

    boolean canProcess(ItemStack stack, Level level);

    List<ItemStack> process(ItemStack stack, Level level);

    /**
     * These three have empty defaults here; in Create they are abstract, so each type has to
     * implement them.
     */
    default void spawnProcessingParticles(Level level, Vec3 pos) {}

    default void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {}

    default void affectEntity(Entity entity, Level level) {}

    static FanProcessingType getAt(Level level, BlockPos pos) {
        return CreateBuiltInRegistries.FAN_PROCESSING_TYPE.stream()
                .sorted(Comparator.comparingInt(FanProcessingType::getPriority).reversed())
                .filter(type -> type.isValidAt(level, pos)).findFirst().orElse(null);
    }

    interface AirFlowParticleAccess {
        void setColor(int color);

        void setAlpha(float alpha);

        void spawnExtraParticle(ParticleOptions options, float speedMultiplier);
    }
}
