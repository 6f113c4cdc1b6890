/*
 * Brackets BeltDeployerCallbacks.activate so that MachineContext attributes anything produced
 * during a belt deployer activation to the deployer's level and block position. activate is
 * static, so both handlers are static too. They repeat the full parameter list (stack, handler,
 * deployer, recipe) because Mixin requires an injector's parameters to match the target method's,
 * followed by the callback info.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.deployer.BeltDeployerCallbacks;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;

import io.github.callenor.apricogs.advancement.MachineContext;

import net.minecraft.world.item.crafting.Recipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Brackets each deployer (belt) activation for {@link MachineContext} blame. */
@Mixin(value = BeltDeployerCallbacks.class, remap = false)
public abstract class BeltDeployerMixin {

    @Inject(method = "activate", at = @At("HEAD"))
    private static void apricogs$enter(TransportedItemStack stack,
                                        TransportedItemStackHandlerBehaviour handler,
                                        DeployerBlockEntity deployer, Recipe<?> recipe, CallbackInfo ci) {
        // Only the deployer argument is used here; the other parameters are present just to match
        // the signature.
        MachineContext.enter(deployer.getLevel(), deployer.getBlockPos());
    }

    @Inject(method = "activate", at = @At("RETURN"))
    private static void apricogs$leave(TransportedItemStack stack,
                                        TransportedItemStackHandlerBehaviour handler,
                                        DeployerBlockEntity deployer, Recipe<?> recipe, CallbackInfo ci) {
        // RETURN fires at every return in activate, so each enter above gets a matching leave.
        MachineContext.leave();
    }
}
