/*
 * Wraps AirCurrent.tick so that MachineContext knows the fan's world and position for the whole
 * tick. Anything processed by the air current during that time is attributed to the fan.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.fan.AirCurrent;
import com.simibubi.create.content.kinetics.fan.IAirCurrentSource;

import io.github.callenor.apricogs.advancement.MachineContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brackets each fan air-current tick so items processed during it are attributed to the fan
 * via {@link MachineContext}.
 */
@Mixin(value = AirCurrent.class, remap = false)
public abstract class AirCurrentMixin {

    /**
     * The source is read again on every tick and passed to enter, before any of the tick's own
     * work runs.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void apricogs$enter(CallbackInfo ci) {
        IAirCurrentSource source = ((AirCurrent) (Object) this).source;
        MachineContext.enter(source.getAirCurrentWorld(), source.getAirCurrentPos());
    }

    /**
     * The RETURN point covers every return statement in tick, so early exits also reach leave and
     * stay paired with the HEAD enter.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void apricogs$leave(CallbackInfo ci) {
        MachineContext.leave();
    }
}
