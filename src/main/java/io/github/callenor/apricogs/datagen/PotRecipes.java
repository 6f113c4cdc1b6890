/*
 * Turns each JSON file in Cobblemon's campfire_pot recipe folder into Apricogs recipes during data
 * generation. collect lists the files in sorted order, parses each one and routes it. A file with
 * a non-empty seasoningProcessors array goes to seasoned, which writes an apricogs:seasoned_mixing
 * recipe plus fluid variants, while unseasoned shapeless files become heated mixing and unseasoned
 * shaped ones compacting. slots flattens shaped patterns into a plain ingredient list and results
 * copies the output item and count, so grid positions are lost. Every output name is the source
 * file name with pot_ in front.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.ModList;

/**
 * Cooking Pot recipes, read from Cobblemon's campfire pot recipe files.
 *
 * <p>Unseasoned shapeless recipes become heated mixing, unseasoned shaped ones become compacting.
 * Seasoned recipes become seasoned mixing, with extra variants taking milk, honey or Aprijuice as
 * fluids.
 */
final class PotRecipes {

  private static final String COBBLEMON = "cobblemon";
  private static final String SHAPELESS = "cobblemon:cooking_pot_shapeless";
  private static final String SHAPED = "cobblemon:cooking_pot";
  private static final Gson GSON = new Gson();
  /** The amount of Aprijuice fluid replacing the first ingredient, in millibuckets. */
  private static final int FLUID_BASE_MILLIBUCKETS = 250;
  /** The fluid amount replacing each milk or honey item, in millibuckets. */
  private static final int LIQUID_UNIT_MILLIBUCKETS = 250;
  /**
   * Matching uses JSON equality, so an ingredient counts as milk only if it is written exactly as
   * this tag object.
   */
  private static final JsonObject MILK_ITEMS = Recipes.tag("c:drinks/milk");
  /**
   * Likewise, only an ingredient that is exactly this item object counts as a honey bottle.
   */
  private static final JsonObject HONEY_BOTTLE = Recipes.item("minecraft:honey_bottle");

  private PotRecipes() {}

  static void collect(RecipeSink recipes) {
    // Resolves data/cobblemon/recipe/campfire_pot inside the Cobblemon mod file, so Cobblemon must
    // be loaded when data generation runs.
    Path folder = ModList.get().getModFileById(COBBLEMON).getFile()
        .findResource("data", COBBLEMON, "recipe", "campfire_pot");
    List<Path> files;
    try (Stream<Path> listing = Files.list(folder)) {
      // Keeps only .json files, sorted by path so the output order is the same on every run.
      files = listing.filter(path -> path.toString().endsWith(".json")).sorted().toList();
    } catch (IOException error) {
      // A listing failure stops generation instead of writing part of the set.
      throw new IllegalStateException("cannot list the Cobblemon pot recipes", error);
    }
    for (Path file : files) {
      JsonObject pot = read(file);
      // For example, red_aprijuice.json gives the name red_aprijuice and the output
      // pot_red_aprijuice.
      String name = file.getFileName().toString().replace(".json", "");
      String type = pot.get("type").getAsString();
      // Seasoning is checked before the type, so seasoned shaped and seasoned shapeless files both
      // go to seasoned.
      if (hasSeasonings(pot)) {
        seasoned(recipes, name, type, pot);
        continue;
      }
      // An unseasoned file of any other type produces no recipe.
      if (type.equals(SHAPELESS)) {
        recipes.add("pot_" + name, Recipes.mixing(true, pot.getAsJsonArray("ingredients"), results(pot)));
      } else if (type.equals(SHAPED)) {
        // Shaped pots lose their layout and become compacting, which sets no heat requirement.
        recipes.add("pot_" + name, compacting(pot));
      }
    }
  }

  private static void seasoned(RecipeSink recipes, String name, String type, JsonObject pot) {
    // Shapeless recipes keep their ingredient list; shaped ones are read slot by slot in row order.
    JsonArray ingredients = type.equals(SHAPELESS)
        ? pot.getAsJsonArray("ingredients") : slots(pot);
    recipes.add("pot_" + name, seasonedMixing(ingredients, pot));
    // The milk and honey variants are built from the same ingredient list as the main recipe.
    liquidVariants(recipes, name, ingredients, pot);
    if (name.endsWith("_aprijuice")) {
      // For example, red_aprijuice gives the colour red and the fluid apricogs:red_aprijuice.
      String color = name.substring(0, name.length() - "_aprijuice".length());
      JsonArray withFluid = new JsonArray();
      withFluid.add(Recipes.fluid(Recipes.id(color + "_aprijuice"), FLUID_BASE_MILLIBUCKETS));
      // Starting at index 1 drops the first ingredient, which the 250 mB fluid replaces; the
      // remaining ingredients keep their order.
      for (int i = 1; i < ingredients.size(); i++) {
        withFluid.add(ingredients.get(i));
      }
      // This fluid variant appends a bowl as an extra ingredient, then is written as
      // pot_<name>_fluid.
      withFluid.add(Recipes.item("minecraft:bowl"));
      recipes.add("pot_" + name + "_fluid", seasonedMixing(withFluid, pot));
    }
  }

  /** Variants of a milk recipe taking milk, honey or both as fluids instead of items. */
  private static void liquidVariants(RecipeSink recipes, String name, JsonArray ingredients, JsonObject pot) {
    int milk = count(ingredients, MILK_ITEMS);
    int honey = count(ingredients, HONEY_BOTTLE);
    // With no milk nothing is added, even when honey bottles are present.
    if (milk == 0) return;
    recipes.add("pot_" + name + "_milk_fluid",
        seasonedMixing(liquid(ingredients, MILK_ITEMS, "c:milk", milk), pot));
    // When honey is also present there are three variants in all: milk fluid only, honey fluid
    // only, and both.
    if (honey > 0) {
      JsonArray honeyOnly = liquid(ingredients, HONEY_BOTTLE, "c:honey", honey);
      recipes.add("pot_" + name + "_honey_fluid", seasonedMixing(honeyOnly, pot));
      // Builds on honeyOnly, so the list holds the other items, then 250 mB of honey per bottle,
      // then 250 mB of milk per milk item; for example, 2 milk and 1 honey give 500 mB c:milk and
      // 250 mB c:honey.
      recipes.add("pot_" + name + "_milk_fluid_honey_fluid",
          seasonedMixing(liquid(honeyOnly, MILK_ITEMS, "c:milk", milk), pot));
    }
  }

  private static boolean matches(JsonElement ingredient, JsonObject wanted) {
    // Gson compares JSON elements by structure, so an array of alternatives, or an object with
    // extra members, never matches.
    return ingredient.equals(wanted);
  }

  private static int count(JsonArray ingredients, JsonObject wanted) {
    int count = 0;
    for (JsonElement ingredient : ingredients) {
      if (matches(ingredient, wanted)) count++;
    }
    return count;
  }

  private static JsonArray liquid(JsonArray ingredients, JsonObject wanted, String fluidTag, int items) {
    JsonArray result = new JsonArray();
    for (JsonElement ingredient : ingredients) {
      // Removes every matching ingredient and keeps the rest in their order.
      if (!matches(ingredient, wanted)) result.add(ingredient);
    }
    // Appends one fluid-tag ingredient at the end; for example, 3 milk items become 750 mB.
    result.add(Recipes.fluidTag(fluidTag, items * LIQUID_UNIT_MILLIBUCKETS));
    return result;
  }

  private static JsonObject seasonedMixing(JsonArray ingredients, JsonObject pot) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "apricogs:seasoned_mixing");
    // Always heated, unlike the unseasoned branch, which passes the flag to Recipes.mixing.
    json.addProperty("heat_requirement", "heated");
    json.add("ingredients", ingredients);
    json.add("results", results(pot));
    // Copied from the Cobblemon file, so a seasoned file needs a string seasoningTag for
    // getAsString to succeed.
    json.addProperty("seasoning_tag", pot.get("seasoningTag").getAsString());
    json.add("seasoning_processors", pot.getAsJsonArray("seasoningProcessors"));
    return json;
  }

  private static JsonObject read(Path file) {
    try (Reader reader = Files.newBufferedReader(file)) {
      // Parses the whole file as one JSON object; a read failure stops generation and names the
      // file in the message.
      return GSON.fromJson(reader, JsonObject.class);
    } catch (IOException error) {
      throw new IllegalStateException("cannot read " + file, error);
    }
  }

  private static boolean hasSeasonings(JsonObject pot) {
    JsonElement seasonings = pot.get("seasoningProcessors");
    // A seasoningProcessors that is missing, is not an array, or is empty counts as unseasoned.
    return seasonings != null && seasonings.isJsonArray() && !seasonings.getAsJsonArray().isEmpty();
  }

  private static JsonArray results(JsonObject pot) {
    JsonObject result = pot.getAsJsonObject("result");
    // The count defaults to 1 when absent, and Recipes.result then writes no count field.
    int count = result.has("count") ? result.get("count").getAsInt() : 1;
    return Recipes.array(Recipes.result(result.get("id").getAsString(), count));
  }

  /** Flattens a shaped pattern into its ingredients, row by row, skipping blanks. */
  private static JsonArray slots(JsonObject pot) {
    JsonObject key = pot.getAsJsonObject("key");
    JsonArray ingredients = new JsonArray();
    for (JsonElement row : pot.getAsJsonArray("pattern")) {
      for (char symbol : row.getAsString().toCharArray()) {
        // Looks up each non-space character in key; for example, the pattern ["AB", " A"] gives A,
        // B, A, so a repeated symbol repeats its ingredient.
        if (symbol != ' ') ingredients.add(key.get(String.valueOf(symbol)));
      }
    }
    return ingredients;
  }

  private static JsonObject compacting(JsonObject pot) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "create:compacting");
    json.add("ingredients", slots(pot));
    json.add("results", results(pot));
    return json;
  }
}
