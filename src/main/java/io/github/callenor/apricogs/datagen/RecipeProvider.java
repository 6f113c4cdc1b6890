/*
 * Collects every Apricogs recipe for the data pack. collect builds one RecipeSink that turns each
 * short name into an apricogs ResourceLocation and forwards it, with its JSON, to the base class's
 * sink, then hands that sink to each domain collector in turn.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonElement;

import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

final class RecipeProvider extends JsonFilesProvider {

  RecipeProvider(PackOutput output) {
    super(output, PackOutput.Target.DATA_PACK, "recipe", "Apricogs recipes");
  }

  @Override
  protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
    // For example, crush_nether_fire_stone_ore becomes apricogs:crush_nether_fire_stone_ore;
    // fromNamespaceAndPath rejects characters that are not allowed in a path.
    RecipeSink recipes = (name, recipe) ->
        sink.accept(ResourceLocation.fromNamespaceAndPath("apricogs", name), recipe);

    // The collectors run in this order, each writing straight through the sink, so two collectors
    // using the same name would pass the same id twice.
    BallRecipes.collect(recipes);
    AprijuiceRecipes.collect(recipes);
    CandyRecipes.collect(recipes);
    EchoRecipes.collect(recipes);
    IvCandyRecipes.collect(recipes);
    PotRecipes.collect(recipes);
    JuiceRecipes.collect(recipes);
    FoodRecipes.collect(recipes);
    MegaRecipes.collect(recipes);
    OreRecipes.collect(recipes);
    FeatherRecipes.collect(recipes);
    ChestRecipes.collect(recipes);
    OriginRecipes.collect(recipes);
  }
}
