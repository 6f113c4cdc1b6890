/*
 * Observes Create processing recipes when their outputs are rolled. It reports the recipe and its
 * final output list without changing either.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import io.github.callenor.apricogs.advancement.MachineContext;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands every rolled result list of a processing recipe to {@link MachineContext}. */
@Mixin(value = ProcessingRecipe.class, remap = false)
public abstract class ProcessingRecipeMixin {

    /**
     * The full descriptor pins the `RandomSource` overload of `rollResults`.
     */
    @Inject(method = "rollResults(Lnet/minecraft/util/RandomSource;)Ljava/util/List;", at = @At("RETURN"))
    private void apricogs$rolled(RandomSource random, CallbackInfoReturnable<List<ItemStack>> cir) {
        // Cast through `Object` because the mixin class is not a `ProcessingRecipe` at compile
        // time.
        MachineContext.rolled((ProcessingRecipe<?, ?>) (Object) this, cir.getReturnValue());
    }
}
