/*
 * Runs after calculateAddedStressCapacity has computed its normal value. If the block entity
 * implements CandyWheel and reports apricogs$inCandy(), its capacity is replaced with 1024 divided
 * by the absolute generated speed. The new value is written to the shadowed lastCapacityProvided
 * field and also returned.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import io.github.callenor.apricogs.compat.CandyWheel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles the candy-wheel stress-capacity override (see {@link CandyWheel}) by setting
 * {@code lastCapacityProvided} to 1024 / |generated speed|.
 */
@Mixin(value = KineticBlockEntity.class, remap = false)
public abstract class KineticBlockEntityMixin {

    @Shadow
    protected float lastCapacityProvided;

    @Inject(method = "calculateAddedStressCapacity", at = @At("RETURN"), cancellable = true)
    private void apricogs$candy(CallbackInfoReturnable<Float> cir) {
        // The instanceof test on this works because the mixin is merged into KineticBlockEntity;
        // block entities that do not implement CandyWheel keep the normal value.
        if (this instanceof CandyWheel wheel && wheel.apricogs$inCandy()) {
            KineticBlockEntity self = (KineticBlockEntity) (Object) this;
            float speed = Math.abs(self.getGeneratedSpeed());
            // A speed of zero keeps the original result and avoids dividing by zero. For example,
            // a generated speed of -32 gives 1024 / 32 = 32, and a speed of 256 gives 4.
            if (speed > 0) {
                lastCapacityProvided = 1024.0F / speed;
                cir.setReturnValue(lastCapacityProvided);
            }
        }
    }
}
