/*
 * Builds the JSON for Create-style recipes that make mega_showdown items, and adds each to the
 * sink under a name. Every recipe passes through when, which attaches a neoforge:mod_loaded
 * condition for mega_showdown, so none of them loads without that mod. The evolution stone recipes
 * also require create_enchantment_industry. The ordered static tables drive most of the output.
 * The type table feeds Z crystals, Tera shards and the gem salvage. The special table names a base
 * crystal and the items deployed onto it. Sequenced recipes carry the unfinished ball as their
 * transitional item, and weighted splits the output chances so that they total one.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Mega Showdown recipes: stones, Z crystals, Tera shards and the sparkling stones. */
final class MegaRecipes {

    /**
     * Serves both as the item namespace prefix and as the mod id in every load condition.
     */
    private static final String MEGA = "mega_showdown";
    /**
     * Used only as the second load condition of the evolution stone recipes.
     */
    private static final String XP_MOD = "create_enchantment_industry";
    /**
     * The transitional item that every sequenced step here is given while the item is between
     * steps.
     */
    private static final String TRANSITIONAL = "apricogs:unfinished_ball";
    private static final String RADIATED = "mega_showdown:mega_meteorid_radiated_block";
    private static final String METEORID = "mega_showdown:mega_meteorid_block";
    private static final String KEYSTONE = "mega_showdown:keystone";
    private static final String WISHING_STAR = "mega_showdown:wishing_star";
    private static final String MEGA_STONE = "mega_showdown:mega_stone";
    private static final String LAVA = "minecraft:lava";
    private static final String WATER = "minecraft:water";

    /**
     * These tables are LinkedHashMaps so that recipes and salvage lists are built in insertion
     * order. The 18 keys of this map are the types that also name the cobblemon gems and the Tera
     * shards.
     */
    private static final Map<String, String> Z_CRYSTALS = new LinkedHashMap<>();
    /**
     * Keyed by the type whose cobblemon gem is the input for that stone, for example the electric
     * gem makes the thunder stone.
     */
    private static final Map<String, String> EVOLUTION_STONES = new LinkedHashMap<>();
    /**
     * Keyed by the special crystal's own id. The value gives the base crystal that is fed in and
     * the items that are deployed onto it.
     */
    private static final Map<String, Special> SPECIAL_Z = new LinkedHashMap<>();
    static {
        Z_CRYSTALS.put("normal", "normalium_z");
        Z_CRYSTALS.put("fire", "firium_z");
        Z_CRYSTALS.put("water", "waterium_z");
        Z_CRYSTALS.put("electric", "electrium_z");
        Z_CRYSTALS.put("grass", "grassium_z");
        Z_CRYSTALS.put("ice", "icium_z");
        Z_CRYSTALS.put("fighting", "fightinium_z");
        Z_CRYSTALS.put("poison", "poisonium_z");
        Z_CRYSTALS.put("ground", "groundium_z");
        Z_CRYSTALS.put("flying", "flyinium_z");
        Z_CRYSTALS.put("psychic", "psychium_z");
        Z_CRYSTALS.put("bug", "buginium_z");
        Z_CRYSTALS.put("rock", "rockium_z");
        Z_CRYSTALS.put("ghost", "ghostium_z");
        Z_CRYSTALS.put("dragon", "dragonium_z");
        Z_CRYSTALS.put("dark", "darkinium_z");
        Z_CRYSTALS.put("steel", "steelium_z");
        Z_CRYSTALS.put("fairy", "fairium_z");

        EVOLUTION_STONES.put("fire", "fire_stone");
        EVOLUTION_STONES.put("water", "water_stone");
        EVOLUTION_STONES.put("electric", "thunder_stone");
        EVOLUTION_STONES.put("grass", "leaf_stone");
        EVOLUTION_STONES.put("ice", "ice_stone");
        EVOLUTION_STONES.put("fairy", "moon_stone");
        EVOLUTION_STONES.put("dark", "dusk_stone");
        EVOLUTION_STONES.put("psychic", "dawn_stone");

        // For example, aloraichium_z starts from an electrium_z and gets four separate psychic gem
        // deploy steps.
        SPECIAL_Z.put("aloraichium_z", new Special("electrium_z",
                around("cobblemon:psychic_gem", 4)));
        SPECIAL_Z.put("decidium_z", new Special("grassium_z",
                around("cobblemon:ghost_gem", 4)));
        // Four different stones at one each give four deploy steps, carried out in the order
        // written.
        SPECIAL_Z.put("eevium_z", new Special("normalium_z",
                around("cobblemon:water_stone", 1, "cobblemon:thunder_stone", 1,
                        "cobblemon:leaf_stone", 1, "cobblemon:fire_stone", 1)));
        SPECIAL_Z.put("incinium_z", new Special("firium_z",
                around("cobblemon:dark_gem", 4)));
        SPECIAL_Z.put("kommonium_z", new Special("dragonium_z",
                around("cobblemon:fighting_gem", 4)));
        SPECIAL_Z.put("lunalium_z", new Special("psychium_z",
                around("cobblemon:ghost_gem", 2, "cobblemon:moon_stone", 2)));
        SPECIAL_Z.put("lycanium_z", new Special("rockium_z",
                around("cobblemon:hard_stone", 4)));
        SPECIAL_Z.put("marshadium_z", new Special("ghostium_z",
                around("cobblemon:fighting_gem", 4)));
        SPECIAL_Z.put("mewnium_z", new Special("psychium_z",
                around("cobblemon:psychic_seed", 4)));
        SPECIAL_Z.put("mimikium_z", new Special("fairium_z",
                around("cobblemon:ghost_gem", 4)));
        SPECIAL_Z.put("pikanium_z", new Special("electrium_z",
                around("cobblemon:thunder_stone", 4)));
        SPECIAL_Z.put("pikashunium_z", new Special("electrium_z",
                around("cobblemon:light_ball", 4)));
        SPECIAL_Z.put("primarium_z", new Special("waterium_z",
                around("cobblemon:fairy_gem", 4)));
        SPECIAL_Z.put("snorlium_z", new Special("normalium_z",
                around("cobblemon:iron_ball", 4)));
        SPECIAL_Z.put("solganium_z", new Special("psychium_z",
                around("cobblemon:steel_gem", 2, "cobblemon:sun_stone", 2)));
        SPECIAL_Z.put("tapunium_z", new Special("fairium_z",
                around("cobblemon:grass_gem", 1, "cobblemon:psychic_gem", 1,
                        "cobblemon:water_gem", 1, "cobblemon:electric_gem", 1)));
        // The base here is itself a special crystal, solganium_z. The steps are one lunalium_z
        // deploy followed by four dragon gem deploys, five steps in all.
        SPECIAL_Z.put("ultranecrozium_z", new Special("solganium_z",
                around(MEGA + ":lunalium_z", 1, "cobblemon:dragon_gem", 4)));
    }

    private MegaRecipes() {
    }

    static void collect(RecipeSink recipes) {
        zCrystals(recipes);
        specialZCrystals(recipes);
        teraShards(recipes);
        evolutionStones(recipes);
        meteoridLines(recipes);
        sparklingStones(recipes);
        // The mega stone id is passed as the ingredient and sanded wraps it as a tag. The output
        // is one mega_stone item.
        recipes.add("mega_stone_blanked",
                when(sanded(MEGA_STONE, MEGA_STONE), MEGA));
        recipes.add("z_crystal_blanked",
                when(sanded("mega_showdown:z_crystal", "mega_showdown:blank_z"), MEGA));
        recipes.add("power_spot", when(Recipes.deploying(
                List.of(WISHING_STAR), List.of("mega_showdown:max_mushroom"), "mega_showdown:power_spot"), MEGA));
        // Obsidian goes through a cut, a diamond deploy, a blaze powder deploy and a press to
        // become a tera orb.
        recipes.add("tera_orb", when(Recipes.sequence(List.of("minecraft:obsidian"), List.of(
                        Recipes.cutStep(TRANSITIONAL),
                        Recipes.deployStep(TRANSITIONAL, List.of("minecraft:diamond"), false),
                        Recipes.deployStep(TRANSITIONAL, List.of("minecraft:blaze_powder"), false),
                        Recipes.pressStep(TRANSITIONAL)),
                "mega_showdown:tera_orb", 1, TRANSITIONAL, 1), MEGA));
    }

    /** Sandpaper polishing of a tag into one blank. */
    private static JsonObject sanded(String tag, String blank) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "create:sandpaper_polishing");
        // The input is always a tag ingredient, so callers pass a tag id and not an item id.
        json.add("ingredients", Recipes.array(Recipes.tag(tag)));
        json.add("results", Recipes.array(Recipes.result(blank, 1)));
        return json;
    }

    /** Attaches the conditions under which the recipe loads. */
    private static JsonObject when(JsonObject recipe, String... mods) {
        // Adds one mod_loaded condition per mod given, so each listed mod must be present. With no
        // mods the array is empty.
        JsonArray conditions = new JsonArray();
        for (String mod : mods) {
            JsonObject condition = new JsonObject();
            condition.addProperty("type", "neoforge:mod_loaded");
            condition.addProperty("modid", mod);
            conditions.add(condition);
        }
        // Changes the passed recipe object in place and returns that same object, so the call can
        // be nested inside recipes.add.
        recipe.add("neoforge:conditions", conditions);
        return recipe;
    }

    /** One Z crystal per type. */
    private static void zCrystals(RecipeSink recipes) {
        // For each type, a netherite ingot goes through a deploy of that type's gem, a press, a
        // 250 mB lava fill, a second press and a cut. The output is one crystal at 85% or two at
        // 15%.
        Z_CRYSTALS.forEach((type, crystal) -> {
            JsonArray results = new JsonArray();
            results.add(Recipes.resultWithChance(MEGA + ":" + crystal, 0.85f));
            // The two-crystal result is built with count 2, and its 0.15 chance is added to it
            // afterwards.
            JsonObject two = Recipes.result(MEGA + ":" + crystal, 2);
            two.addProperty("chance", 0.15f);
            results.add(two);
            recipes.add("z_crystal_" + type, when(Recipes.sequenceResults(
                    Recipes.ingredient(List.of("minecraft:netherite_ingot")),
                    List.of(Recipes.deployStep(TRANSITIONAL, List.of("cobblemon:" + type + "_gem"), false),
                            Recipes.pressStep(TRANSITIONAL),
                            Recipes.fillStep(TRANSITIONAL, LAVA, 250),
                            Recipes.pressStep(TRANSITIONAL),
                            Recipes.cutStep(TRANSITIONAL)),
                    results, TRANSITIONAL, 1), MEGA));
        });
    }

    /** A special crystal: its base crystal and the items deployed onto it. */
    private record Special(String base, Map<String, Integer> around) {
    }

    /** Ordered {@code item, amount} pairs. */
    private static Map<String, Integer> around(Object... pairs) {
        // Arguments alternate between an item id and an amount. An odd length throws
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException. A repeated
        // item overwrites its earlier amount and keeps its first position.
        Map<String, Integer> items = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            items.put((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return items;
    }

    /** The blank Z crystal and the special crystals. */
    private static void specialZCrystals(RecipeSink recipes) {
        // blank_z follows the same route as a typed crystal minus the gem deploy: press, lava
        // fill, press, cut. It has the same 85/15 split between one and two blanks.
        JsonArray blank = new JsonArray();
        blank.add(Recipes.resultWithChance(MEGA + ":blank_z", 0.85f));
        JsonObject two = Recipes.result(MEGA + ":blank_z", 2);
        two.addProperty("chance", 0.15f);
        blank.add(two);
        recipes.add("blank_z", when(Recipes.sequenceResults(
                Recipes.ingredient(List.of("minecraft:netherite_ingot")),
                List.of(Recipes.pressStep(TRANSITIONAL),
                        Recipes.fillStep(TRANSITIONAL, LAVA, 250),
                        Recipes.pressStep(TRANSITIONAL),
                        Recipes.cutStep(TRANSITIONAL)),
                blank, TRANSITIONAL, 1), MEGA));

        // Each unit of count becomes its own deploy step, so lunalium_z gets two ghost gem steps
        // and then two moon stone steps. A count of zero adds no step.
        SPECIAL_Z.forEach((crystal, special) -> {
            List<JsonObject> steps = new ArrayList<>();
            special.around().forEach((item, count) -> {
                for (int i = 0; i < count; i++) {
                    steps.add(Recipes.deployStep(TRANSITIONAL, List.of(item), false));
                }
            });
            // The input is the base crystal under the mega_showdown namespace, and the output is
            // one special crystal.
            recipes.add("z_crystal_" + crystal, when(Recipes.sequence(
                    List.of(MEGA + ":" + special.base()), steps, MEGA + ":" + crystal, 1, TRANSITIONAL, 1), MEGA));
        });
    }

    /** Tera shards from gems, clusters, blocks, nether stars and crystal cores. */
    private static void teraShards(RecipeSink recipes) {
        // For each of the 18 types: a gem is cut into 6 shards. A gem cluster crushes into 2 gems,
        // and a gem block into 4 gems. Each crush adds a 10% chance of one shard.
        for (String type : Z_CRYSTALS.keySet()) {
            String shard = MEGA + ":" + type + "_tera_shard";
            String gem = "cobblemon:" + type + "_gem";
            recipes.add("tera_shards_" + type,
                    when(Recipes.cutting(gem, shard, 6), MEGA));
            recipes.add("tera_shard_crush_cluster_" + type,
                    when(crushing(gem + "_cluster", gem, 2, shard), MEGA));
            recipes.add("tera_shard_crush_block_" + type,
                    when(crushing(gem + "_block", gem, 4, shard), MEGA));
        }
        // A nether star is cut into 8 stellar shards.
        recipes.add("stellar_tera_shards",
                when(Recipes.cutting("minecraft:nether_star", MEGA + ":stellar_tera_shard", 8), MEGA));
        // The two extras are separate results, each with its own 50% chance. So a crystal core
        // crushes into 6 to 8 stellar shards, 7 on average.
        JsonObject firstExtra = Recipes.result(MEGA + ":stellar_tera_shard", 1);
        firstExtra.addProperty("chance", 0.5f);
        JsonObject secondExtra = Recipes.result(MEGA + ":stellar_tera_shard", 1);
        secondExtra.addProperty("chance", 0.5f);
        JsonObject core = new JsonObject();
        core.addProperty("type", "create:crushing");
        core.add("ingredients", Recipes.array(Recipes.item("cobblemon:deepslate_crystal_core")));
        core.add("results", Recipes.array(Recipes.result(MEGA + ":stellar_tera_shard", 6), firstExtra, secondExtra));
        core.addProperty("processing_time", 200);
        recipes.add("stellar_tera_shards_crush_core", when(core, MEGA));
        // Eight stellar shards placed around one nether star craft into two nether stars.
        JsonObject key = new JsonObject();
        key.add("S", Recipes.item(MEGA + ":stellar_tera_shard"));
        key.add("N", Recipes.item("minecraft:nether_star"));
        JsonObject duplicate = new JsonObject();
        duplicate.addProperty("type", "minecraft:crafting_shaped");
        duplicate.add("key", key);
        duplicate.add("pattern", Recipes.array(strings("SSS", "SNS", "SSS")));
        duplicate.add("result", Recipes.result("minecraft:nether_star", 2));
        recipes.add("nether_star_duplication", when(duplicate, MEGA));
    }

    /** A string array, the {@code pattern} of a crafting recipe. */
    private static JsonElement[] strings(String... rows) {
        // Wraps each row as a JSON string so the pattern can be passed to Recipes.array.
        JsonElement[] elements = new JsonElement[rows.length];
        for (int i = 0; i < rows.length; i++) {
            elements[i] = new JsonPrimitive(rows[i]);
        }
        return elements;
    }

    /** Crushing a block into several gems, rarely a Tera shard with them. */
    private static JsonObject crushing(String source, String gem, int gems, String shard) {
        // The shard is a separate 10% result listed after the guaranteed gems, and crushing takes
        // 150 processing time.
        JsonObject chance = Recipes.result(shard, 1);
        chance.addProperty("chance", 0.10f);
        JsonObject json = new JsonObject();
        json.addProperty("type", "create:crushing");
        json.add("ingredients", Recipes.array(Recipes.item(source)));
        json.add("results", Recipes.array(Recipes.result(gem, gems), chance));
        json.addProperty("processing_time", 150);
        return json;
    }

    /** The eight evolution stones, from gems and experience. */
    private static void evolutionStones(RecipeSink recipes) {
        // The type's gem gets a 25 mB fill of the c:experience fluid tag and then a press. The
        // result is the stone at 60% or an amethyst shard at 40%. Both mods must be loaded.
        EVOLUTION_STONES.forEach((type, stone) -> {
            JsonArray results = new JsonArray();
            results.add(Recipes.resultWithChance("cobblemon:" + stone, 0.6f));
            results.add(Recipes.resultWithChance("minecraft:amethyst_shard", 0.4f));
            recipes.add("evolution_stone_" + stone, when(Recipes.sequenceResults(
                    Recipes.ingredient(List.of("cobblemon:" + type + "_gem")),
                    List.of(Recipes.fillTagStep(TRANSITIONAL, "c:experience", 25),
                            Recipes.pressStep(TRANSITIONAL)),
                    results, TRANSITIONAL, 30), MEGA, XP_MOD));
        });
    }

    /** Keystones, wishing stars and blank mega stones from meteorid and evolution stones. */
    private static void meteoridLines(RecipeSink recipes) {
        // A radiated block is pressed. It gives a keystone at 10%, and the remaining 90% is split
        // over five salvage items at 18% each.
        recipes.add("keystone", when(Recipes.sequenceResults(
                Recipes.ingredient(List.of(RADIATED)),
                List.of(Recipes.pressStep(TRANSITIONAL)),
                weighted(0.10f, KEYSTONE, List.of(
                        "minecraft:cobblestone", "minecraft:flint", "minecraft:gravel",
                        METEORID, RADIATED)),
                TRANSITIONAL, 100), MEGA));

        List<String> wishingSalvage = List.of(
                "minecraft:cobblestone", "minecraft:flint", "minecraft:gravel",
                METEORID, RADIATED,
                "minecraft:obsidian", "minecraft:cobbled_deepslate", "minecraft:magma_block");
        // The wanted item, a wishing star, is given 10%, and 89% is split over eight salvage items
        // at 11.125% each. The extra 1% keystone below brings the total to 100%.
        JsonArray wishing = weighted(0.10f, WISHING_STAR, wishingSalvage, 0.89f);
        wishing.add(Recipes.resultWithChance(KEYSTONE, 0.01f));
        recipes.add("wishing_star", when(Recipes.sequenceResults(
                Recipes.ingredient(List.of(RADIATED)),
                List.of(Recipes.fillStep(TRANSITIONAL, LAVA, 25),
                        Recipes.pressStep(TRANSITIONAL)),
                wishing, TRANSITIONAL, 50), MEGA));

        // A water fill and a cut give a mega stone at 50%. The other 50% is split over six items
        // at about 8.33% each.
        recipes.add("blank_mega_stone", when(Recipes.sequenceResults(
                Recipes.ingredient(List.of(RADIATED)),
                List.of(Recipes.fillStep(TRANSITIONAL, WATER, 25),
                        Recipes.cutStep(TRANSITIONAL)),
                weighted(0.50f, MEGA_STONE, List.of(
                        "minecraft:cobblestone", "minecraft:flint", METEORID, RADIATED,
                        "minecraft:quartz", "minecraft:glowstone")),
                TRANSITIONAL, 20), MEGA));

        // Evolution stones into blank mega stones; the salvage also holds every stone and gem.
        List<String> salvage = new ArrayList<>(List.of(
                "minecraft:amethyst_shard", "minecraft:magma_block",
                "minecraft:stone", "minecraft:cobblestone", "minecraft:obsidian", "minecraft:flint"));
        // The salvage list grows to 6 fixed items plus 8 stones plus 18 gems, 32 in all. Each then
        // gets 0.90 / 32 = 2.8125%. The list is complete before any recipe reads its size.
        EVOLUTION_STONES.values().forEach(stone -> salvage.add("cobblemon:" + stone));
        Z_CRYSTALS.keySet().forEach(type -> salvage.add("cobblemon:" + type + "_gem"));
        // Each stone is turned by an amethyst deploy, a 500 mB lava fill, a press, a 1000 mB water
        // fill and a cut. The salvage also holds the stone that was fed in.
        EVOLUTION_STONES.values().forEach(stone ->
                recipes.add("blank_mega_stone_from_" + stone, when(Recipes.sequenceResults(
                        Recipes.ingredient(List.of("cobblemon:" + stone)),
                        List.of(Recipes.deployStep(TRANSITIONAL, List.of("minecraft:amethyst_shard"), false),
                                Recipes.fillStep(TRANSITIONAL, LAVA, 500),
                                Recipes.pressStep(TRANSITIONAL),
                                Recipes.fillStep(TRANSITIONAL, WATER, 1000),
                                Recipes.cutStep(TRANSITIONAL)),
                        weighted(0.10f, MEGA_STONE, salvage),
                        TRANSITIONAL, 1), MEGA)));
    }

    /** The light and dark sparkling stones. */
    private static void sparklingStones(RecipeSink recipes) {
        // The two recipes deploy the same two items in opposite order. Light uses a 25% chance and
        // dark uses 30%.
        sparkling(recipes, "light", 0.25f, "minecraft:glowstone", "minecraft:netherite_scrap");
        sparkling(recipes, "dark", 0.30f, "minecraft:netherite_scrap", "minecraft:glowstone");
    }

    private static void sparkling(RecipeSink recipes, String kind, float chance,
                                  String first, String second) {
        // The five salvage items share what remains: 0.75 / 5 = 15% each for light, and 0.70 / 5 =
        // 14% each for dark.
        recipes.add("sparkling_stone_" + kind, when(Recipes.sequenceResults(
                Recipes.ingredient(List.of(RADIATED)),
                List.of(Recipes.deployStep(TRANSITIONAL, List.of(first), false),
                        Recipes.deployStep(TRANSITIONAL, List.of(second), false),
                        Recipes.fillStep(TRANSITIONAL, LAVA, 250),
                        Recipes.pressStep(TRANSITIONAL),
                        Recipes.cutStep(TRANSITIONAL)),
                weighted(chance, MEGA + ":sparkling_stone_" + kind, List.of(
                        "minecraft:netherite_scrap", "minecraft:obsidian", "minecraft:glowstone",
                        "minecraft:magma_block", METEORID)),
                TRANSITIONAL, 1), MEGA));
    }

    /** The wanted result at {@code chance}, the rest shared between the salvage items. */
    private static JsonArray weighted(float chance, String wanted, List<String> salvage) {
        // Gives the salvage whatever the wanted result leaves, so all chances add up to 1, subject
        // to float rounding.
        return weighted(chance, wanted, salvage, 1f - chance);
    }

    /** The wanted result at {@code chance}, the rest shared at {@code salvageShare} total. */
    private static JsonArray weighted(float chance, String wanted, List<String> salvage,
                                      float salvageShare) {
        // Every salvage item gets an equal share of salvageShare. An empty salvage list adds no
        // entries and never divides.
        JsonArray results = new JsonArray();
        results.add(Recipes.resultWithChance(wanted, chance));
        for (String item : salvage) {
            results.add(Recipes.resultWithChance(item, salvageShare / salvage.size()));
        }
        return results;
    }
}
