package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRecipe;

import io.github.callenor.apricogs.advancement.MachineAdvancements;
import io.github.callenor.apricogs.recipe.BasinContext;

import net.minecraft.world.item.crafting.Recipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds the basin in {@link BasinContext} while a basin recipe is matched or applied, and credits
 * each applied recipe through {@link MachineAdvancements#basinCrafted}.
 */
@Mixin(value = BasinRecipe.class, remap = false)
public abstract class BasinRecipeMixin {

    // match and apply both run through this method: test is true when the recipe is only matched.
    private static final String APPLY =
            "apply(Lcom/simibubi/create/content/processing/basin/BasinBlockEntity;Lnet/minecraft/world/item/crafting/Recipe;Z)Z";

    @Inject(method = APPLY, at = @At("HEAD"))
    private static void apricogs$enter(BasinBlockEntity basin, Recipe<?> recipe, boolean test,
                                       CallbackInfoReturnable<Boolean> cir) {
        // Bound before the ingredients are read, so seasoned recipes see the basin's seasonings.
        BasinContext.enter(basin);
    }

    // RETURN injects before every return, so the basin is left on each normal exit.
    @Inject(method = APPLY, at = @At("RETURN"))
    private static void apricogs$leave(BasinBlockEntity basin, Recipe<?> recipe, boolean test,
                                       CallbackInfoReturnable<Boolean> cir) {
        // A true result outside a test means the ingredients were taken and the results put in.
        if (!test && cir.getReturnValue()) {
            MachineAdvancements.basinCrafted(basin, recipe);
        }
        BasinContext.leave();
    }
}
