// Stand-in for Create's StandardProcessingRecipe: a processing recipe read from ProcessingRecipeParams; matches its first ingredient.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class StandardProcessingRecipe<I extends RecipeInput> extends ProcessingRecipe<I, ProcessingRecipeParams> {
    public StandardProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
        super(typeInfo, params);
    }

    @Override
    public boolean matches(I input, Level level) {
        return !ingredients.isEmpty() && input.size() > 0 && ingredients.get(0).test(input.getItem(0));
    }

    @FunctionalInterface
    public interface Factory<R extends StandardProcessingRecipe<?>> {
        R create(ProcessingRecipeParams params);
    }

    public static class Serializer<R extends StandardProcessingRecipe<?>> implements RecipeSerializer<R> {
        private final MapCodec<R> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, R> streamCodec;

        public Serializer(Factory<R> factory) {
            codec = ProcessingRecipeParams.CODEC.xmap(factory::create, ProcessingRecipe::getParams);
            streamCodec = ProcessingRecipeParams.STREAM_CODEC.map(factory::create, ProcessingRecipe::getParams);
        }

        @Override
        public MapCodec<R> codec() {
            return codec;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() {
            return streamCodec;
        }
    }
}
