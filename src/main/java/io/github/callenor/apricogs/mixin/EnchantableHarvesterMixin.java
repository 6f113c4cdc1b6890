/*
 * Targets the enchantable harvester movement behaviour by class name. @Pseudo together with
 * require = 0 means nothing fails if that class or method is absent. At the start of
 * visitNewPosition it gives CropHarvest first claim on the position, and cancels the harvester's
 * own handling when CropHarvest reports the position as handled.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import io.github.callenor.apricogs.ApricogsConfig;
import io.github.callenor.apricogs.compat.CropHarvest;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** CEM enchantable harvester: lets {@link CropHarvest} handle a visited position first. */
@Pseudo
@Mixin(targets = "io.github.cotrin8672.cem.content.block.harvester.EnchantableHarvesterMovementBehaviour",
       remap = false)
public abstract class EnchantableHarvesterMixin {

    @Inject(method = "visitNewPosition", at = @At("HEAD"), cancellable = true, require = 0)
    private void apricogs$pickBerries(MovementContext context, BlockPos pos, CallbackInfo ci) {
        // The config check runs first, so CropHarvest.handle is never called while the
        // "createenchantablemachinery" compat is disabled. The behaviour is passed on cast to
        // MovementBehaviour.
        if (ApricogsConfig.isCompatEnabled("createenchantablemachinery")
                && CropHarvest.handle((MovementBehaviour) (Object) this, context, pos)) {
            ci.cancel();
        }
    }
}
