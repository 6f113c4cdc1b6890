package io.github.callenor.apricogs.catalog;

import java.util.List;

/** The candy chain, from sugar up to the XL exp. candy. */
public final class CandySteps {

    /** What an XS candy is made from. */
    public static final List<String> XS_SOURCES = List.of("minecraft:sugar");

    /** Each step doubles the molten candy of the one before. */
    public static final List<CandyStep> ALL = List.of(
            new CandyStep("candy_xs", "minecraft:sugar", "cobblemon:exp_candy_xs", 50),
            new CandyStep("candy_s", "cobblemon:exp_candy_xs", "cobblemon:exp_candy_s", 100),
            new CandyStep("candy_m", "cobblemon:exp_candy_s", "cobblemon:exp_candy_m", 200),
            new CandyStep("candy_l", "cobblemon:exp_candy_m", "cobblemon:exp_candy_l", 400),
            new CandyStep("candy_xl", "cobblemon:exp_candy_l", "cobblemon:exp_candy_xl", 800));

    private CandySteps() {
    }
}
