/*
 * Adds the two Origin ball recipes as sequenced assemblies. Both start from a brass_ball_bottom
 * and carry apricogs:unfinished_ball through deploying steps for a lid, a mechanism and Netherite
 * Scrap, and both end with a press. One loop yields one ball.
 */
package io.github.callenor.apricogs.datagen;

import java.util.List;

/** The two Origin ball sequences. */
final class OriginRecipes {

  private OriginRecipes() {}

  /**
   * Each step list runs in the order written. The cherish sequence fills 500 of the red paint
   * fluid tag before the gold nugget is deployed, and every deploy passes false, so no
   * keep_held_item flag is written.
   */
  static void collect(RecipeSink recipes) {
    // The lid, a mechanism, Netherite Scrap, red paint and a finishing Gold Nugget.
    recipes.add("cherish_ball", Recipes.sequence(List.of(Recipes.id("brass_ball_bottom")), List.of(
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of(Recipes.id("red_ball_lid")), false),
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of(Recipes.id("modern_mechanism")), false),
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of("minecraft:netherite_scrap"), false),
        Recipes.fillTagStep(Recipes.TRANSITIONAL, Recipes.paint("red"), 500),
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of("minecraft:gold_nugget"), false),
        Recipes.pressStep(Recipes.TRANSITIONAL)), "cobblemon:cherish_ball", 1, Recipes.TRANSITIONAL, 1));

    // Ancient skips the paint and the gold nugget.
    recipes.add("ancient_origin_ball", Recipes.sequence(List.of(Recipes.id("brass_ball_bottom")), List.of(
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of(Recipes.id("ancient_ball_lid")), false),
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of(Recipes.id("ancient_mechanism")), false),
        Recipes.deployStep(Recipes.TRANSITIONAL, List.of("minecraft:netherite_scrap"), false),
        Recipes.pressStep(Recipes.TRANSITIONAL)), "cobblemon:ancient_origin_ball", 1, Recipes.TRANSITIONAL, 1));
  }
}
