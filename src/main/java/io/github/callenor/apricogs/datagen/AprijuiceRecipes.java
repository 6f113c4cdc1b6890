package io.github.callenor.apricogs.datagen;

import io.github.callenor.apricogs.catalog.ItemCatalog;

/**
 * AprijuiceRecipes generates mixing and bucketing recipes for aprijuice.
 * <p>
 * Emits Create mixing recipes according to {@link io.github.callenor.apricogs.catalog.ItemCatalog#LID_COLORS}:
 * <ul>
 *   <li>Plain variant: {@code <color>_apricorn} + 1000 mB water  ->
 *       {@code <color>_aprijuice} x {@value #PLAIN_YIELD} mB + {@code apricogs:washed_apricorn}.</li>
 *   <li>Heated variant: {@code <color>_apricorn} + sugar + 1000 mB water  ->
 *       {@code <color>_aprijuice} x {@value #HEATED_YIELD} mB + {@code apricogs:washed_apricorn}.</li>
 * </ul>
 * <p>
 * Also emits bucketing pairs (fill/empty) for every juice color.
 */
final class AprijuiceRecipes {
    /** Plain mixing yield in mB. */
    static final int PLAIN_YIELD = 1500;
    /** Heated mixing yield in mB. */
    static final int HEATED_YIELD = 2000;
    private static final String WATER = "minecraft:water";
    /**
     * One bucket in mB. It is used for the water input and for both bucket directions, so filling
     * and then emptying a bucket moves the same 1000 mB.
     */
    private static final int BUCKET = 1000;

    private AprijuiceRecipes() {
    }

    /**
     * Collects all mixing and bucketing recipes.
     *
     * @param recipes the recipe sink to write to
     */
    static void collect(RecipeSink recipes) {
        for (String color : ItemCatalog.LID_COLORS) {
            String juice = Recipes.id(color + "_aprijuice");
            String apricorn = "cobblemon:" + color + "_apricorn";
            // Every color shares this one byproduct id.
            String washed = Recipes.id("washed_apricorn");
            String bucket = Recipes.id(color + "_aprijuice_bucket");

            // Recipe names include the color, so a repeated entry in LID_COLORS would add the same
            // name twice.
            recipes.add("aprijuice_" + color + "_mix_plain",
                    Recipes.mixing(false,
                            Recipes.array(Recipes.item(apricorn), Recipes.fluid(WATER, BUCKET)),
                            Recipes.array(Recipes.fluidResult(juice, PLAIN_YIELD), Recipes.result(washed, 1))));

            // The heated variant needs one more ingredient (sugar) and raises the yield from 1500
            // to 2000 mB for the same 1000 mB of water.
            recipes.add("aprijuice_" + color + "_mix_heated",
                    Recipes.mixing(true,
                            Recipes.array(Recipes.item(apricorn), Recipes.item("minecraft:sugar"), Recipes.fluid(WATER, BUCKET)),
                            Recipes.array(Recipes.fluidResult(juice, HEATED_YIELD), Recipes.result(washed, 1))));

            recipes.add("aprijuice_" + color + "_bucket_fill",
                    Recipes.filling("minecraft:bucket", juice, BUCKET, bucket));
            recipes.add("aprijuice_" + color + "_bucket_empty",
                    Recipes.emptying(bucket, juice, BUCKET, "minecraft:bucket"));
        }
    }
}
