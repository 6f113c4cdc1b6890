// Stand-in for Create's ProcessingOutput: a result stack (id, count, components) dropped with a chance.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public record ProcessingOutput(ItemStack stack, float chance) {
    public static final Codec<ProcessingOutput> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.MAP_CODEC.forGetter(ProcessingOutput::stack),
            Codec.FLOAT.optionalFieldOf("chance", 1f).forGetter(ProcessingOutput::chance)
    ).apply(i, ProcessingOutput::new));

    public ItemStack rollOutput(RandomSource random) {
        // Rolls once for the whole stack, so with chance 0.5 a stack of 4 comes out as all 4 or
        // nothing; Create's ProcessingOutput rolls each item of the stack on its own, so there it
        // can give anywhere from 0 to 4.
        return chance >= 1 || random.nextFloat() < chance ? stack.copy() : ItemStack.EMPTY;
    }
}
