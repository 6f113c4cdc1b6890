/*
 * Brackets the spout's `whenItemHeld` between `MachineContext.enter` and `leave` at the spout's
 * own block. Work done while the spout handles a belt or depot item is then attributed to that
 * position. The HEAD and RETURN injections must stay paired so the context is closed after each
 * call.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import io.github.callenor.apricogs.advancement.MachineContext;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Wraps the spout's held-item handling in a {@link MachineContext} at the spout's position. */
@Mixin(value = SpoutBlockEntity.class, remap = false)
public abstract class SpoutMixin {

    @Inject(method = "whenItemHeld", at = @At("HEAD"))
    private void apricogs$enter(TransportedItemStack stack, TransportedItemStackHandlerBehaviour handler, CallbackInfoReturnable<?> cir) {
        // Cast through `Object` to reach the block entity's level and position.
        BlockEntity spout = (BlockEntity) (Object) this;
        // Uses the spout's own level and block position rather than the item's.
        MachineContext.enter(spout.getLevel(), spout.getBlockPos());
    }

    @Inject(method = "whenItemHeld", at = @At("RETURN"))
    private void apricogs$leave(TransportedItemStack stack, TransportedItemStackHandlerBehaviour handler, CallbackInfoReturnable<?> cir) {
        // Runs before each normal return; an exception thrown out of the method bypasses it.
        MachineContext.leave();
    }
}
