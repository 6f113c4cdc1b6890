/*
 * One mixin applied to both the saw and the crushing wheel controller. It wraps their applyRecipe
 * methods with MachineContext.enter and leave, so output produced there is attributed to that
 * machine's level and position. It works for both targets because it only uses BlockEntity's
 * getLevel and getBlockPos.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;

import io.github.callenor.apricogs.advancement.MachineContext;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brackets machine recipe-application (saw, crushing wheel) in {@link MachineContext} so the
 * producing machine is known.
 */
@Mixin(value = {SawBlockEntity.class, CrushingWheelControllerBlockEntity.class}, remap = false)
public abstract class MachineApplyMixin {

    @Inject(method = "applyRecipe", at = @At("HEAD"))
    private void apricogs$enter(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a BlockEntity subtype at
        // compile time.
        var machine = (BlockEntity) (Object) this;
        MachineContext.enter(machine.getLevel(), machine.getBlockPos());
    }

    // RETURN covers every return in applyRecipe, keeping each enter paired with a leave.
    @Inject(method = "applyRecipe", at = @At("RETURN"))
    private void apricogs$leave(CallbackInfo ci) {
        MachineContext.leave();
    }
}
