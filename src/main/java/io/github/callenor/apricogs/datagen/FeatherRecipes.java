package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The six Cobblemon EV feathers made from plain feathers and vitamin
 * fluids: a spout fills one feather with 100 mB, and a mixer turns
 * 3 feathers and 250 mB into 3 of the matching feather.
 */
final class FeatherRecipes {

    private static final String FEATHER = "minecraft:feather";
    private static final int SPOUT_MILLIBUCKETS = 100;
    private static final int MIXER_MILLIBUCKETS = 250;
    private static final int MIXER_FEATHERS = 3;

    /** Feather → the vitamin fluid it is made with. */
    private static final Map<String, String> VITAMINS = new LinkedHashMap<>();
    static {
        VITAMINS.put("health_feather", "hp_up");
        VITAMINS.put("muscle_feather", "protein");
        VITAMINS.put("resist_feather", "iron");
        VITAMINS.put("genius_feather", "calcium");
        VITAMINS.put("clever_feather", "zinc");
        VITAMINS.put("swift_feather", "carbos");
    }

    private FeatherRecipes() {
    }

    static void collect(RecipeSink recipes) {
        VITAMINS.forEach((feather, vitamin) -> {
            // The map key serves as both the recipe-name prefix and the cobblemon item path. The
            // value is qualified as a fluid id.
            String fluid = Recipes.id(vitamin);
            String result = "cobblemon:" + feather;
            recipes.add(feather + "_spout",
                    Recipes.filling(FEATHER, fluid, SPOUT_MILLIBUCKETS, result));

            JsonArray ingredients = new JsonArray();
            // Mixer rate: 3 feathers + 250 mB give 3 EV feathers, about 83 mB each, against 100 mB
            // each by spout.
            for (int i = 0; i < MIXER_FEATHERS; i++) {
                ingredients.add(Recipes.ingredient(List.of(FEATHER)));
            }
            ingredients.add(Recipes.fluid(fluid, MIXER_MILLIBUCKETS));
            recipes.add(feather + "_mix", Recipes.mixing(false, ingredients,
                    Recipes.array(Recipes.result(result, MIXER_FEATHERS))));
        });
    }
}
