// Stand-in for Create's SequencedAssemblyRecipe: an ingredient taken through a sequence of processing recipes (loops times) into chance results.
package com.simibubi.create.content.processing.sequenced;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A record here, unlike Create, where SequencedAssemblyRecipe is a class; its steps are plain
 * Recipe values rather than Create's SequencedRecipe wrappers.
 */
public record SequencedAssemblyRecipe(Ingredient ingredient, int loops, List<ProcessingOutput> results, List<Recipe<?>> sequence,
        ItemStack transitionalItem) implements Recipe<RecipeInput> {
    private static final MapCodec<SequencedAssemblyRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC.fieldOf("ingredient").forGetter(SequencedAssemblyRecipe::ingredient),
            Codec.INT.fieldOf("loops").forGetter(SequencedAssemblyRecipe::loops),
            ProcessingOutput.CODEC.listOf().fieldOf("results").forGetter(SequencedAssemblyRecipe::results),
            Recipe.CODEC.listOf().fieldOf("sequence").forGetter(SequencedAssemblyRecipe::sequence),
            ItemStack.CODEC.fieldOf("transitional_item").forGetter(SequencedAssemblyRecipe::transitionalItem)
    ).apply(i, SequencedAssemblyRecipe::new));

    @Override
    public boolean matches(RecipeInput input, Level level) {
        return input.size() > 0 && ingredient.test(input.getItem(0));
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return AllRecipeTypes.SEQUENCED_ASSEMBLY.getSerializer();
    }

    @Override
    public RecipeType<?> getType() {
        return AllRecipeTypes.SEQUENCED_ASSEMBLY.getType();
    }

    public static class Serializer implements RecipeSerializer<SequencedAssemblyRecipe> {
        private static final StreamCodec<RegistryFriendlyByteBuf, SequencedAssemblyRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

        @Override
        public MapCodec<SequencedAssemblyRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, SequencedAssemblyRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
