// Stand-in for Create's HeatCondition: the heat a basin recipe needs from the blaze burner below.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import java.util.Locale;

public enum HeatCondition {
    NONE, HEATED, SUPERHEATED;

    public static final Codec<HeatCondition> CODEC = Codec.STRING.xmap(
            s -> valueOf(s.toUpperCase(Locale.ROOT)), h -> h.name().toLowerCase(Locale.ROOT));

    public boolean testBlazeBurner(HeatLevel level) {
        return switch (this) {
            case NONE -> true;
            case HEATED -> level.ordinal() >= HeatLevel.FADING.ordinal();
            case SUPERHEATED -> level == HeatLevel.SEETHING;
        };
    }
}
