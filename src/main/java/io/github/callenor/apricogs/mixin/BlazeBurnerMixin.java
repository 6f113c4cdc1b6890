/*
 * Hooks the return of the burner's tryUpdateFuel. It passes the burner and the offered stack to
 * MachineAdvancements.burnerFueled only when the call succeeded and was not a simulation.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import io.github.callenor.apricogs.advancement.MachineAdvancements;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports each fuel item a blaze burner actually accepts (not simulated) to
 * {@link MachineAdvancements#burnerFueled}.
 */
@Mixin(value = BlazeBurnerBlockEntity.class, remap = false)
public abstract class BlazeBurnerMixin {

    @Inject(method = "tryUpdateFuel", at = @At("RETURN"))
    private void apricogs$fueled(ItemStack stack, boolean forceOverflow, boolean simulate,
                                 CallbackInfoReturnable<Boolean> cir) {
        // Both checks must pass: a false result, or a call with simulate set, reports nothing.
        // getReturnValueZ reads the boolean result directly.
        if (cir.getReturnValueZ() && !simulate) {
            MachineAdvancements.burnerFueled((BlazeBurnerBlockEntity) (Object) this, stack);
        }
    }
}
