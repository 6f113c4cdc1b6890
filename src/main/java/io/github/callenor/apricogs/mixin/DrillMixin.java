/*
 * Makes block-breaking contraption behaviours treat any block in the OriginOreTags.ORES tag as
 * unbreakable, by forcing canBreak to return false before its own checks run. All other blocks go
 * through the normal logic.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;

import io.github.callenor.apricogs.registry.OriginOreTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Block-breaking contraption parts refuse to mine origin ores. */
@Mixin(value = BlockBreakingMovementBehaviour.class, remap = false)
public abstract class DrillMixin {

    @Inject(method = "canBreak", at = @At("HEAD"), cancellable = true)
    private void apricogs$noOriginOre(Level level, BlockPos pos, BlockState state,
                                      CallbackInfoReturnable<Boolean> cir) {
        if (state.is(OriginOreTags.ORES)) {
            // Setting a return value in a cancellable HEAD injection cancels the original method,
            // so none of Create's own break checks run for these blocks.
            cir.setReturnValue(false);
        }
    }
}
