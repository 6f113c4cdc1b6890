/*
 * Brackets sandpaper's `finishUsingItem` between `MachineContext.enter` and `leave`. Code reached
 * during that call, such as recipe rolls, then sees a context tied to where the user stands. The
 * enter at HEAD and the leave at RETURN must stay paired.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.equipment.sandPaper.SandPaperItem;

import io.github.callenor.apricogs.advancement.MachineContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Wraps finishing a sandpaper use in a {@link MachineContext} at the user's position. */
@Mixin(value = SandPaperItem.class, remap = false)
public abstract class SandPaperMixin {

    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void apricogs$enter(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // `blockPosition` is the block the using entity occupies.
        MachineContext.enter(level, entity.blockPosition());
    }

    @Inject(method = "finishUsingItem", at = @At("RETURN"))
    private void apricogs$leave(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Runs before each normal return; an exception thrown out of the method bypasses it.
        MachineContext.leave();
    }
}
