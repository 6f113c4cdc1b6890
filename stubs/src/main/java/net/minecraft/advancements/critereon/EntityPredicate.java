// Stand-in for Minecraft's EntityPredicate: decodes the "player" condition of a criterion.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public final class EntityPredicate {
    /**
     * Reads only an optional "type" id and drops any other fields of the entity predicate, which
     * Minecraft's codec would decode and test.
     */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("type").forGetter(ContextAwarePredicate::type)
    ).apply(i, ContextAwarePredicate::new));

    private EntityPredicate() {
    }
}
