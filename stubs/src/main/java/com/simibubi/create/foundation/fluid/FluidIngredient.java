// Stand-in for Create's FluidIngredient: an amount of one fluid (by id) or of any fluid of a tag.
package com.simibubi.create.foundation.fluid;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidStack;

public record FluidIngredient(Optional<ResourceLocation> fluid, Optional<ResourceLocation> tag, int amount) {
    public static final Codec<FluidIngredient> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("fluid").forGetter(FluidIngredient::fluid),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(FluidIngredient::tag),
            Codec.INT.fieldOf("amount").forGetter(FluidIngredient::amount)
    ).apply(i, FluidIngredient::new));

    public boolean test(FluidStack stack) {
        if (stack.isEmpty()) return false;
        if (fluid.isPresent()) return BuiltInRegistries.FLUID.get(fluid.get()).isSame(stack.getFluid());
        return tag.isPresent() && stack.getFluid().is(TagKey.create(Registries.FLUID, tag.get()));
    }

    public int getRequiredAmount() {
        return amount;
    }
}
