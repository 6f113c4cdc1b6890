/*
 * Before each flow-score pass, scans the wheel's checked offsets for molten rare candy, either
 * source or flowing. The result is stored in a per-wheel flag that `CandyWheel` exposes. A change
 * in the flag recomputes generated rotation and may fire a trigger. While the flag is set,
 * `getGeneratedSpeed` has its result replaced.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;

import io.github.callenor.apricogs.advancement.ModTriggers;
import io.github.callenor.apricogs.compat.CandyWheel;
import io.github.callenor.apricogs.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets water wheels run in molten rare candy, at a speed that overrides the normal flow result. */
@Mixin(value = WaterWheelBlockEntity.class, remap = false)
public abstract class WaterWheelBlockEntityMixin implements CandyWheel {

    /**
     * Starts false and is changed only by the scan below.
     */
    @Unique private boolean apricogs$inCandy;

    @Override
    public boolean apricogs$inCandy() {
        return apricogs$inCandy;
    }

    @Inject(method = "determineAndApplyFlowScore", at = @At("HEAD"))
    private void apricogs$look(CallbackInfo ci) {
        WaterWheelBlockEntity self = (WaterWheelBlockEntity) (Object) this;
        Level level = self.getLevel();
        // Without a level the previous flag is kept unchanged.
        if (level == null) return;

        boolean candy = false;
        for (BlockPos offset : ((WaterWheelBlockEntityAccessor) self).apricogs$offsets()) {
            Fluid fluid = level.getFluidState(self.getBlockPos().offset(offset)).getType();
            // One matching block is enough, so the scan stops at the first match.
            if (fluid == ModFluids.MOLTEN_RARE_CANDY.source().get() || fluid == ModFluids.MOLTEN_RARE_CANDY.flowing().get()) {
                candy = true;
                break;
            }
        }

        // Acts only on a change, so the update and trigger run once per transition rather than
        // every pass.
        if (candy == apricogs$inCandy) return;
        // Set before the update so any speed read during it sees the new state.
        apricogs$inCandy = candy;
        self.updateGeneratedRotation();
        // Only entering candy fires the trigger.
        if (candy) ModTriggers.fire(level, self.getBlockPos(), "candy_wheel");
    }

    @Inject(method = "getGeneratedSpeed", at = @At("RETURN"), cancellable = true)
    private void apricogs$faster(CallbackInfoReturnable<Float> cir) {
        // Outside candy the original speed is returned untouched.
        if (!apricogs$inCandy) return;
        WaterWheelBlockEntity self = (WaterWheelBlockEntity) (Object) this;
        float size = ((WaterWheelBlockEntityAccessor) self).apricogs$size();
        // Keeps the original direction, with a fixed magnitude divided by the wheel size.
        cir.setReturnValue(Math.signum(cir.getReturnValue()) * 2f / size);
    }
}
