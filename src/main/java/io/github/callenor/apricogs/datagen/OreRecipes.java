/*
 * Builds one Create crushing recipe for each Cobblemon stone ore that exists accepts. collect
 * pairs every stone with every rock prefix, skips the pairs that exists rejects, and passes the
 * rest to crushing, which writes the JSON. The plain and deepslate_ prefixes pass for all ten
 * stones, and nether_, dripstone_ and terracotta_ each pass for one stone only, so 23 recipes
 * result.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cobblemon stone ores crush into their stone, an experience nugget and a chance of the rock they
 * sit in.
 */
final class OreRecipes {

  private static final String[] STONES =
      {"dawn", "dusk", "fire", "ice", "leaf", "moon", "shiny", "sun", "thunder", "water"};
  /**
   * Maps each ore prefix to the block the ore can drop. LinkedHashMap keeps insertion order, so
   * recipes come out in the same order on every run.
   */
  private static final Map<String, String> ROCKS = new LinkedHashMap<>();

  static {
    ROCKS.put("", "minecraft:cobblestone");
    ROCKS.put("deepslate_", "minecraft:cobbled_deepslate");
    ROCKS.put("nether_", "minecraft:netherrack");
    ROCKS.put("dripstone_", "minecraft:dripstone_block");
    ROCKS.put("terracotta_", "minecraft:terracotta");
  }

  private OreRecipes() {}

  static void collect(RecipeSink recipes) {
    for (String stone : STONES) {
      for (Map.Entry<String, String> rock : ROCKS.entrySet()) {
        // For fire this keeps the plain, deepslate_ and nether_ prefixes, while for water it keeps
        // only plain and deepslate_.
        if (!exists(rock.getKey(), stone)) continue;
        String ore = rock.getKey() + stone + "_stone_ore";
        // For example, moon with dripstone_ gives input cobblemon:dripstone_moon_stone_ore, name
        // crush_dripstone_moon_stone_ore and bonus minecraft:dripstone_block.
        recipes.add("crush_" + ore, crushing("cobblemon:" + ore, stone, rock.getValue()));
      }
    }
  }

  private static boolean exists(String prefix, String stone) {
    return switch (prefix) {
      case "" -> true;
      case "deepslate_" -> true;
      case "nether_" -> stone.equals("fire");
      case "dripstone_" -> stone.equals("moon");
      case "terracotta_" -> stone.equals("sun");
      // A prefix added to ROCKS yields no recipe until it gets a case here.
      default -> false;
    };
  }

  private static JsonObject crushing(String ore, String stone, String rock) {
    String item = "cobblemon:" + stone + "_stone";
    JsonArray results = new JsonArray();
    results.add(Recipes.result(item, 1));
    // A second stone at 0.75 chance, so each crush gives one or two stones.
    results.add(Recipes.resultWithChance(item, 0.75F));
    results.add(Recipes.resultWithChance("create:experience_nugget", 0.75F));
    // The surrounding rock drops only one time in eight.
    results.add(Recipes.resultWithChance(rock, 0.125F));

    JsonObject json = new JsonObject();
    json.addProperty("type", "create:crushing");
    json.add("ingredients", Recipes.array(Recipes.item(ore)));
    json.add("results", results);
    json.addProperty("processing_time", 250);
    return json;
  }
}
