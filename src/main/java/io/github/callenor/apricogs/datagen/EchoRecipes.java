package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.CandySteps;

import java.util.List;

/**
 * Echo shard sequences, both directions:
 *
 * <ul>
 *   <li><b>Forward</b> — an XS source filled with honey, then pressed twice.</li>
 *   <li><b>Inverted</b> — a honeycomb filled with experience, given an XS
 *       source, then pressed twice; only when the experience mod is loaded.</li>
 * </ul>
 *
 * Both yield an echo shard or, otherwise, an amethyst shard.
 */
final class EchoRecipes {

    private static final String HONEY = "create:honey";
    private static final String EXPERIENCE_TAG = "c:experience";
    // The inverted recipe is only generated as loaded when this mod is present.
    private static final String EXPERIENCE_MOD = "create_enchantment_industry";
    private static final int MILLIBUCKETS = 100;
    private static final float SUCCESS_WEIGHT = 0.35f;

    private EchoRecipes() {
    }

    static void collect(RecipeSink recipes) {
        recipes.add("echo_shard", Recipes.sequenceResults(
                Recipes.ingredient(CandySteps.XS_SOURCES),
                List.of(
                        Recipes.fillStep(Recipes.TRANSITIONAL, HONEY, MILLIBUCKETS),
                        Recipes.pressStep(Recipes.TRANSITIONAL),
                        Recipes.pressStep(Recipes.TRANSITIONAL)),
                results(), Recipes.TRANSITIONAL, 1));

        // Inverted: the honeycomb is the base and the XS source is deployed.
        JsonObject inverted = Recipes.sequenceResults(
                Recipes.ingredient(List.of("minecraft:honeycomb")),
                List.of(
                        Recipes.fillTagStep(Recipes.TRANSITIONAL, EXPERIENCE_TAG, MILLIBUCKETS),
                        Recipes.deployStep(Recipes.TRANSITIONAL, CandySteps.XS_SOURCES, false),
                        Recipes.pressStep(Recipes.TRANSITIONAL),
                        Recipes.pressStep(Recipes.TRANSITIONAL)),
                results(), Recipes.TRANSITIONAL, 1);
        // The condition is attached after the recipe is built. It makes the inverted recipe load
        // only when the experience mod is present.
        JsonObject condition = new JsonObject();
        condition.addProperty("type", "neoforge:mod_loaded");
        condition.addProperty("modid", EXPERIENCE_MOD);
        inverted.add("neoforge:conditions", Recipes.array(condition));
        recipes.add("echo_shard_inverted", inverted);
    }

    /**
     * A fresh array is built on every call, so the two recipes never share the same JSON objects.
     */
    private static JsonArray results() {
        JsonArray results = new JsonArray();
        JsonObject echo = Recipes.resultWithChance("minecraft:echo_shard", SUCCESS_WEIGHT);
        // This weight is the complement of SUCCESS_WEIGHT (0.35 + 0.65 = 1). Change both together
        // or the split shifts.
        JsonObject amethyst = Recipes.resultWithChance("minecraft:amethyst_shard", 0.65F);
        results.add(echo);
        results.add(amethyst);
        return results;
    }
}
