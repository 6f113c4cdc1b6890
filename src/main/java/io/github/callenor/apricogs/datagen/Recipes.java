/*
 * Builds the JSON pieces that the recipe collectors put together: item and tag ingredients,
 * results with an optional count, chance or components, fluid ingredients by id or by tag, shaped
 * and shapeless crafting recipes, Create processing recipes and sequenced assemblies. Every Create
 * processing builder except mixing and the sequenced assemblies goes through recipe, which writes
 * type, ingredients and results in that order. The assembly steps are ordinary processing recipes
 * whose input and output are both the transitional item. Each call returns a newly built object,
 * and the class holds no state besides TRANSITIONAL.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * JSON building blocks shared by the per-domain recipe collectors: ingredients, results, fluids,
 * crafting grids, the Create processings and sequenced assemblies.
 */
final class Recipes {

  /** The unfinished ball travelling through a sequenced assembly. */
  static final String TRANSITIONAL = "apricogs:unfinished_ball";

  /**
   * Holds static helpers only and is never instantiated.
   */
  private Recipes() {}

  /** An identifier in the apricogs namespace. */
  static String id(String name) {
    // For example, id("red_ball_lid") gives apricogs:red_ball_lid.
    return "apricogs:" + name;
  }

  static JsonObject item(String id) {
    JsonObject json = new JsonObject();
    json.addProperty("item", id);
    return json;
  }

  static JsonObject tag(String id) {
    JsonObject json = new JsonObject();
    json.addProperty("tag", id);
    return json;
  }

  private static JsonObject entry(String id) {
    // For example, #c:drinks/milk becomes {"tag":"c:drinks/milk"}, and any other string becomes an
    // item id.
    return id.startsWith("#") ? tag(id.substring(1)) : item(id);
  }

  /** A single item or tag, or an array of them when several are given; a leading '#' marks a tag. */
  static JsonElement ingredient(List<String> entries) {
    // An empty list also takes the array path and gives an empty array.
    if (entries.size() == 1) return entry(entries.get(0));
    JsonArray array = new JsonArray();
    entries.forEach(id -> array.add(entry(id)));
    return array;
  }

  /** An ingredient matching the item only when it carries the given components. */
  static JsonObject itemWith(String id, Map<String, String> components) {
    JsonObject json = new JsonObject();
    // Uses the neoforge:components ingredient type: items holds the one item id, and each map
    // entry becomes a required component with a string value.
    json.addProperty("type", "neoforge:components");
    json.addProperty("items", id);
    JsonObject required = new JsonObject();
    components.forEach(required::addProperty);
    json.add("components", required);
    return json;
  }

  /** A single result carrying the given components. */
  static JsonObject resultWith(String id, Map<String, String> components) {
    JsonObject json = result(id, 1);
    JsonObject patch = new JsonObject();
    components.forEach(patch::addProperty);
    // The components are written as a string-valued patch, and no count is written because the
    // count is 1.
    json.add("components", patch);
    return json;
  }

  /** A deploying recipe from prebuilt ingredients and result. */
  static JsonObject deployingJson(JsonElement base, JsonElement held, JsonObject result) {
    // The base comes first and the held item second, the order in which deploying reads its two
    // ingredients.
    return recipe("create:deploying", array(base, held), array(result));
  }

  /** A shapeless crafting recipe. */
  static JsonObject craftingShapeless(JsonArray ingredients, JsonObject result) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "minecraft:crafting_shapeless");
    json.addProperty("category", "misc");
    json.add("ingredients", ingredients);
    json.add("result", result);
    return json;
  }

  /** A shaped crafting recipe with one ingredient per row in the middle column. */
  static JsonObject craftingColumn(List<JsonElement> topToBottom, JsonObject result) {
    JsonObject key = new JsonObject();
    JsonArray pattern = new JsonArray();
    for (int i = 0; i < topToBottom.size(); i++) {
      // Assigns symbols A, B, C and so on by index; for example, three elements give the rows " A
      // ", " B ", " C ", with A keyed to the first element.
      String symbol = String.valueOf((char) ('A' + i));
      key.add(symbol, topToBottom.get(i));
      pattern.add(" " + symbol + " ");
    }
    JsonObject json = new JsonObject();
    json.addProperty("type", "minecraft:crafting_shaped");
    json.addProperty("category", "misc");
    json.add("key", key);
    json.add("pattern", pattern);
    json.add("result", result);
    return json;
  }

  /** The fluid tag of a paint colour. */
  static String paint(String color) {
    // For example, red gives apricogs:paints/red, which OriginRecipes uses as a fluid tag in
    // fillTagStep.
    return "apricogs:paints/" + color;
  }

  static JsonObject fillingTag(String item, String fluidTag, int amount, String result) {
    // Takes an item id, a fluid tag and a single result. fillingJsonTag takes a prebuilt item
    // instead, and fillingJson also takes an exact fluid in place of a tag.
    return recipe("create:filling", array(item(item), fluidTag(fluidTag, amount)), array(result(result, 1)));
  }

  static JsonObject fillingJsonTag(JsonElement item, String fluidTag, int amount, JsonObject result) {
    return recipe("create:filling", array(item, fluidTag(fluidTag, amount)), array(result));
  }

  static JsonObject fillingJson(JsonElement item, String fluid, int amount, JsonObject result) {
    return recipe("create:filling", array(item, fluid(fluid, amount)), array(result));
  }

  static JsonObject splashingJson(JsonElement item, JsonObject result) {
    return recipe("create:splashing", array(item), array(result));
  }

  static JsonObject fluid(String id, int amount) {
    JsonObject json = new JsonObject();
    // fluid_stack matches one exact fluid id.
    json.addProperty("type", "fluid_stack");
    json.addProperty("amount", amount);
    json.addProperty("fluid", id);
    return json;
  }

  static JsonObject fluidTag(String tag, int amount) {
    JsonObject json = new JsonObject();
    // neoforge:tag matches any fluid in the tag and has the same shape as the inline object in
    // fillTagStep.
    json.addProperty("type", "neoforge:tag");
    json.addProperty("amount", amount);
    json.addProperty("tag", tag);
    return json;
  }

  static JsonObject result(String id, int count) {
    JsonObject json = new JsonObject();
    json.addProperty("id", id);
    // count is written only above 1, so result(id, 1) gives just {"id":id}, and a count of 0 or
    // less writes no count either.
    if (count > 1) json.addProperty("count", count);
    return json;
  }

  static JsonObject fluidResult(String id, int amount) {
    JsonObject json = new JsonObject();
    // Fluid results carry no type, only the amount and the fluid id.
    json.addProperty("amount", amount);
    json.addProperty("id", id);
    return json;
  }

  static JsonArray array(JsonElement... elements) {
    JsonArray array = new JsonArray();
    // Elements go in argument order, which for recipe ingredients is the slot order.
    for (JsonElement element : elements) array.add(element);
    return array;
  }

  private static JsonObject recipe(String type, JsonArray ingredients, JsonArray results) {
    JsonObject json = new JsonObject();
    json.addProperty("type", type);
    json.add("ingredients", ingredients);
    json.add("results", results);
    return json;
  }

  static JsonObject cutting(String source, String result, int count) {
    JsonObject json = recipe("create:cutting", array(item(source)), array(result(result, count)));
    // Every cutting recipe built here, cutStep included, uses a processing time of 50.
    json.addProperty("processing_time", 50);
    return json;
  }

  static JsonObject cuttingParts(JsonElement ingredient, List<String> parts) {
    JsonArray results = new JsonArray();
    // Gives one result of count 1 per part, all produced by the same cut.
    parts.forEach(part -> results.add(result(part, 1)));
    JsonObject json = recipe("create:cutting", array(ingredient), results);
    json.addProperty("processing_time", 50);
    return json;
  }

  static JsonObject sandpapering(String source, String result) {
    return recipe("create:sandpaper_polishing", array(item(source)), array(result(result, 1)));
  }

  static JsonObject splashing(String source, String result) {
    return recipe("create:splashing", array(item(source)), array(result(result, 1)));
  }

  static JsonObject pressing(String source, String result) {
    return recipe("create:pressing", array(item(source)), array(result(result, 1)));
  }

  static JsonObject deploying(List<String> base, List<String> held, String result) {
    return recipe("create:deploying", array(ingredient(base), ingredient(held)), array(result(result, 1)));
  }

  static JsonObject compacting(List<List<String>> ingredients, String result) {
    JsonArray array = new JsonArray();
    // Each inner list is one ingredient whose entries are alternatives, so [[a],[b,c]] needs a
    // plus one of b or c.
    ingredients.forEach(alternatives -> array.add(ingredient(alternatives)));
    return recipe("create:compacting", array, array(result(result, 1)));
  }

  static JsonObject filling(String item, String fluid, int amount, String result) {
    return recipe("create:filling", array(item(item), fluid(fluid, amount)), array(result(result, 1)));
  }

  static JsonObject fillingAny(List<String> items, String fluid, int amount, String result) {
    return recipe("create:filling", array(ingredient(items), fluid(fluid, amount)), array(result(result, 1)));
  }

  static JsonObject emptying(String item, String fluid, int amount, String container) {
    // The fluid is listed first and the emptied container second.
    return recipe("create:emptying", array(item(item)), array(fluidResult(fluid, amount), result(container, 1)));
  }

  static JsonObject mixing(boolean heated, JsonArray ingredients, JsonArray results) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "create:mixing");
    // Unheated mixing leaves out heat_requirement entirely.
    if (heated) json.addProperty("heat_requirement", "heated");
    json.add("ingredients", ingredients);
    json.add("results", results);
    return json;
  }

  static JsonObject deployStep(String transitional, List<String> held, boolean keepHeldItem) {
    // The transitional item goes in first and comes out with the same id, and the held ingredient
    // is second; every sequenced-assembly step takes this shape.
    JsonObject step = recipe("create:deploying",
        array(item(transitional), ingredient(held)), array(result(transitional, 1)));
    // keep_held_item is written only when it is true.
    if (keepHeldItem) step.addProperty("keep_held_item", true);
    return step;
  }

  static JsonObject pressStep(String transitional) {
    return recipe("create:pressing", array(item(transitional)), array(result(transitional, 1)));
  }

  static JsonObject cutStep(String transitional) {
    JsonObject step = recipe("create:cutting", array(item(transitional)), array(result(transitional, 1)));
    step.addProperty("processing_time", 50);
    return step;
  }

  static JsonObject fillStep(String transitional, String fluid, int amount) {
    return recipe("create:filling", array(item(transitional), fluid(fluid, amount)), array(result(transitional, 1)));
  }

  /** A single result dropped with the given chance. */
  static JsonObject resultWithChance(String id, float chance) {
    // Built on result with count 1, so no count field; chance is a fraction such as 0.75.
    JsonObject json = result(id, 1);
    json.addProperty("chance", chance);
    return json;
  }

  /** A sequenced assembly with a prebuilt ingredient and prebuilt results. */
  static JsonObject sequenceResults(JsonElement ingredient, List<JsonObject> steps, JsonArray results,
      String transitional, int loops) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "create:sequenced_assembly");
    json.add("ingredient", ingredient);
    // loops is how many times the step list repeats before the results are produced.
    json.addProperty("loops", loops);
    json.add("results", results);
    JsonArray sequence = new JsonArray();
    steps.forEach(sequence::add);
    json.add("sequence", sequence);
    // transitional_item is an object that holds only the id.
    JsonObject transitionalItem = new JsonObject();
    transitionalItem.addProperty("id", transitional);
    json.add("transitional_item", transitionalItem);
    return json;
  }

  static JsonObject fillTagStep(String transitional, String fluidTag, int amount) {
    JsonObject fluid = new JsonObject();
    fluid.addProperty("type", "neoforge:tag");
    fluid.addProperty("amount", amount);
    fluid.addProperty("tag", fluidTag);
    return recipe("create:filling", array(item(transitional), fluid), array(result(transitional, 1)));
  }

  /** A sequenced assembly with a prebuilt ingredient and a single result. */
  static JsonObject sequenceJson(JsonElement ingredient, List<JsonObject> steps, String result, int count,
      String transitional, int loops) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "create:sequenced_assembly");
    // Same layout as sequenceResults, but results is always a single result with the given count.
    json.add("ingredient", ingredient);
    json.addProperty("loops", loops);
    json.add("results", array(result(result, count)));
    JsonArray sequence = new JsonArray();
    steps.forEach(sequence::add);
    json.add("sequence", sequence);
    JsonObject transitionalItem = new JsonObject();
    transitionalItem.addProperty("id", transitional);
    json.add("transitional_item", transitionalItem);
    return json;
  }

  /** A sequenced assembly whose ingredient is built from item or tag identifiers. */
  static JsonObject sequence(List<String> ingredient, List<JsonObject> steps, String result, int count,
      String transitional, int loops) {
    JsonObject json = new JsonObject();
    json.addProperty("type", "create:sequenced_assembly");
    // Built by ingredient, so one id or #tag is written bare and several become an array of
    // alternatives.
    json.add("ingredient", ingredient(ingredient));
    json.addProperty("loops", loops);
    json.add("results", array(result(result, count)));
    JsonArray sequence = new JsonArray();
    steps.forEach(sequence::add);
    json.add("sequence", sequence);
    JsonObject transitionalItem = new JsonObject();
    transitionalItem.addProperty("id", transitional);
    json.add("transitional_item", transitionalItem);
    return json;
  }
}
