/*
 * Invokers for two internal water wheel methods, used to scan the wheel's surroundings and to
 * scale its speed by size.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;

import java.util.Set;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = WaterWheelBlockEntity.class, remap = false)
public interface WaterWheelBlockEntityAccessor {

    /**
     * Offsets are relative to the wheel's block position.
     */
    @Invoker("getOffsetsToCheck")
    Set<BlockPos> apricogs$offsets();

    /**
     * Wheel size, used as a divisor for the candy speed.
     */
    @Invoker("getSize")
    int apricogs$size();
}
