/*
 * Lets Create's fluid pipes treat blocks that `SaccharineHoneyHandler.isLeaf` accepts as fluid
 * sources without a fluid capability. For those states both the source check and the drain are
 * answered by the handler. Every other block falls through to Create's own code.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.fluids.pipes.VanillaFluidTargets;

import io.github.callenor.apricogs.compat.SaccharineHoneyHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both injections are static because the target methods are static.
 */
@Mixin(value = VanillaFluidTargets.class, remap = false)
public abstract class VanillaFluidTargetsMixin {

    @Inject(method = "canProvideFluidWithoutCapability", at = @At("HEAD"), cancellable = true)
    private static void apricogs$leaves(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        // Leaf states force true; for any other state no value is set and the original check runs.
        if (SaccharineHoneyHandler.isLeaf(state)) cir.setReturnValue(true);
    }

    @Inject(method = "drainBlock", at = @At("HEAD"), cancellable = true)
    private static void apricogs$drain(Level level, BlockPos pos, BlockState state, boolean simulate, CallbackInfoReturnable<FluidStack> cir) {
        // The `simulate` flag is passed on unchanged, and whatever stack the handler returns
        // becomes the drain result.
        if (SaccharineHoneyHandler.isLeaf(state)) cir.setReturnValue(SaccharineHoneyHandler.drain(level, pos, state, simulate));
    }
}
