package io.github.callenor.apricogs.condition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.callenor.apricogs.ApricogsConfig;

import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Conditional recipe loading keyed off a named {@link ApricogsConfig} flag — currently only
 * {@code enable_rare_candy_recipe}.
 */
public record FlagCondition(String flag) implements ICondition {

    /**
     * Decodes only the "flag" string field. Any name is accepted when parsing; only the check in
     * test decides whether it counts.
     */
    public static final com.mojang.serialization.MapCodec<FlagCondition> CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(
                    Codec.STRING.fieldOf("flag").forGetter(FlagCondition::flag)
            ).apply(i, FlagCondition::new));

    /**
     * Only one flag name is recognised, so a new config flag needs its own branch here before a
     * recipe can use it.
     */
    @Override
    public boolean test(ICondition.IContext context) {
        // unknown flags fail closed so a typo can't silently enable a recipe
        return "enable_rare_candy_recipe".equals(flag) && ApricogsConfig.ENABLE_RARE_CANDY_RECIPE.get();
    }

    @Override
    public com.mojang.serialization.MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
