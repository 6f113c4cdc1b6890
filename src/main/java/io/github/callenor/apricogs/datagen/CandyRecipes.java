package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;

import io.github.callenor.apricogs.catalog.CandyStep;
import io.github.callenor.apricogs.catalog.CandySteps;

import java.util.List;

/**
 * Candy recipes: the spout chain that upgrades each candy step with
 * molten rare candy, and the XS and tier-upgrade mixer recipes.
 */
final class CandyRecipes {

    private static final String ANY_APRICORN = "#apricogs:any_apricorn";
    private static final String HONEY = "create:honey";
    private static final int HONEY_MILLIBUCKETS = 25;
    private static final int CANDIES_PER_UPGRADE = 3;

    private CandyRecipes() {
    }

    static void collect(RecipeSink recipes) {
        // 1) Spout: each step's source filled with its amount of molten
        //    rare candy becomes the step's result.
        for (CandyStep step : CandySteps.ALL) {
            // One spout recipe per step, named after the step. The mixer upgrade below reuses that
            // name with "_mix" appended.
            recipes.add(step.recipeName(), Recipes.filling(
                    step.from(), "apricogs:molten_rare_candy", step.millibuckets(), step.to()));
        }

        // 2) Mixer recipes.
        mixer(recipes);
    }

    /**
     * The mixer: XS candy from an XS source and any apricorn with honey or
     * a honeycomb, and the 3 → 1 upgrade for each Cobblemon-sourced step.
     */
    private static void mixer(RecipeSink recipes) {
        String xs = "cobblemon:exp_candy_xs";
        // The two XS recipes differ only in their sweetener. This one uses 25 mB of honey fluid;
        // the next uses one honeycomb item.
        recipes.add("candy_xs_mix_honey", Recipes.mixing(false, Recipes.array(
                Recipes.ingredient(CandySteps.XS_SOURCES),
                Recipes.ingredient(List.of(ANY_APRICORN)),
                Recipes.fluid(HONEY, HONEY_MILLIBUCKETS)),
                Recipes.array(Recipes.result(xs, 1))));
        recipes.add("candy_xs_mix_honeycomb", Recipes.mixing(false, Recipes.array(
                Recipes.ingredient(CandySteps.XS_SOURCES),
                Recipes.ingredient(List.of(ANY_APRICORN)),
                Recipes.item("minecraft:honeycomb")),
                Recipes.array(Recipes.result(xs, 1))));

        for (CandyStep step : CandySteps.ALL) {
            // Only steps whose source is a Cobblemon item get a mixer upgrade.
            if (!step.from().startsWith("cobblemon:")) {
                // Steps sourced from other namespaces keep only their spout recipe.
                continue;
            }
            // The source is added as three separate one-item ingredients, so the mixer takes 3 of
            // step.from() plus one apricorn and yields 1 of step.to().
            JsonArray ingredients = new JsonArray();
            for (int i = 0; i < CANDIES_PER_UPGRADE; i++) {
                ingredients.add(Recipes.item(step.from()));
            }
            ingredients.add(Recipes.ingredient(List.of(ANY_APRICORN)));
            recipes.add(step.recipeName() + "_mix", Recipes.mixing(false, ingredients,
                    Recipes.array(Recipes.result(step.to(), 1))));
        }
    }
}
