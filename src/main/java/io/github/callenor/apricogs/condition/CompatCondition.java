/*
 * A recipe-loading condition record with a single "mod" string. CODEC reads that string from JSON,
 * and test checks it against ApricogsConfig.isCompatEnabled. The load context is ignored, so the
 * result depends only on the config.
 */
package io.github.callenor.apricogs.condition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.callenor.apricogs.ApricogsConfig;

import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Conditional recipe loading gated on a compatibility being enabled (see
 * {@link ApricogsConfig#isCompatEnabled}), written as
 * {@code {"type": "apricogs:compat", "mod": "<id>"}}.
 */
public record CompatCondition(String mod) implements ICondition {

    /**
     * Maps the required "mod" field to and from the record component, so a condition without that
     * field fails to decode.
     */
    public static final com.mojang.serialization.MapCodec<CompatCondition> CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(
                    Codec.STRING.fieldOf("mod").forGetter(CompatCondition::mod)
            ).apply(i, CompatCondition::new));

    @Override
    public boolean test(ICondition.IContext context) {
        return ApricogsConfig.isCompatEnabled(mod);
    }

    @Override
    public com.mojang.serialization.MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
