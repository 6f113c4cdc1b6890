/*
 * Registers the seasoned-mixing recipe serializer, a single shared instance, under
 * apricogs:seasoned_mixing.
 */
package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.recipe.SeasonedMixingSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's own recipe serializers.
 */
public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "apricogs");

    // The seasoned-mixing recipe family.
    static {
        // The supplier hands back the same singleton each time.
        SERIALIZERS.register("seasoned_mixing", () -> SeasonedMixingSerializer.INSTANCE);
    }

    private ModRecipes() {
    }
}
