package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Food and medicine recipes: Mega Showdown's max mushroom items (only
 * when that mod is loaded), Cobblemon's apples, Moomoo Milk, and the
 * ability capsule and patch.
 */
final class FoodRecipes {

    /** Mod id the Mega Showdown recipes are conditioned on. */
    private static final String MEGA_SHOWDOWN = "mega_showdown";

    /**
     * Both ids are built from MEGA_SHOWDOWN, so they follow the conditioned mod id.
     */
    private static final String MAX_MUSHROOM = MEGA_SHOWDOWN + ":max_mushroom";
    private static final String MAX_HONEY = MEGA_SHOWDOWN + ":max_honey";
    private static final String HONEY = "create:honey";
    private static final String APPLES = "#cobblemon:apples";
    private static final String BERRY_JUICE = "apricogs:berry_juice";

    /** Honey for max honey and the sweet apple. */
    private static final int HONEY_MILLIBUCKETS = 250;
    /** Molten rare candy for a dynamax candy. */
    private static final int DYNAMAX_CANDY_MILLIBUCKETS = 250;
    /** Berry juice for a tart apple. */
    private static final int JUICE_MILLIBUCKETS = 250;
    /** A syrupy apple takes a shot of molten candy. */
    private static final int SYRUP_MILLIBUCKETS = 100;
    /** Moomoo Milk: a bottle's worth of milk. */
    private static final int MILK_BOTTLE_MILLIBUCKETS = 250;

    /** An ability capsule's charge of medicinal brew. */
    private static final int CAPSULE_MILLIBUCKETS = 250;

    /** Molten rare candy for an ability patch. */
    private static final int PATCH_MILLIBUCKETS = 500;

    private FoodRecipes() {
    }

    static void collect(RecipeSink recipes) {
        max(recipes);
        apples(recipes);
        moomooMilk(recipes);
        abilities(recipes);
    }

    /**
     * Ability capsule: dragon's breath filled with medicinal brew and
     * pressed. Ability patch: an ability capsule filled with molten rare
     * candy, given an echo shard and a diamond, and pressed.
     */
    private static void abilities(RecipeSink recipes) {
        recipes.add("ability_capsule", Recipes.sequence(
                List.of("minecraft:dragon_breath"),
                List.of(
                        Recipes.fillStep(Recipes.TRANSITIONAL,
                                "apricogs:liquid_medicinal_brew", CAPSULE_MILLIBUCKETS),
                        Recipes.pressStep(Recipes.TRANSITIONAL)),
                "cobblemon:ability_capsule", 1,
                Recipes.TRANSITIONAL, 1));

        recipes.add("ability_patch", Recipes.sequence(
                List.of("cobblemon:ability_capsule"),
                List.of(
                        Recipes.fillStep(Recipes.TRANSITIONAL,
                                "apricogs:molten_rare_candy", PATCH_MILLIBUCKETS),
                        Recipes.deployStep(Recipes.TRANSITIONAL,
                                List.of("minecraft:echo_shard"), false),
                        Recipes.deployStep(Recipes.TRANSITIONAL,
                                List.of("minecraft:diamond"), false),
                        Recipes.pressStep(Recipes.TRANSITIONAL)),
                "cobblemon:ability_patch", 1,
                Recipes.TRANSITIONAL, 1));
    }

    /**
     * Mega Showdown's max honey, dynamax candy, max soup and sweet max
     * soup, each conditioned on the mod being loaded.
     */
    private static void max(RecipeSink recipes) {
        // Every recipe in this method goes through whenLoaded. None of them load without Mega
        // Showdown.
        recipes.add("max_honey_spout", whenLoaded(Recipes.filling(
                MAX_MUSHROOM, HONEY, HONEY_MILLIBUCKETS, MAX_HONEY)));
        // Compacting alternative: a honeycomb and a max mushroom.
        recipes.add("max_honey_compacting", whenLoaded(
                Recipes.compacting(List.of(List.of("minecraft:honeycomb"), List.of(MAX_MUSHROOM)), MAX_HONEY)));
        recipes.add("dynamax_candy_spout", whenLoaded(Recipes.filling(
                MAX_MUSHROOM, "apricogs:molten_rare_candy", DYNAMAX_CANDY_MILLIBUCKETS, "mega_showdown:dynamax_candy")));
        // Mixer alternative to the spout above, using the same 250 mB of molten rare candy.
        recipes.add("dynamax_candy_mix", whenLoaded(Recipes.mixing(false,
                Recipes.array(Recipes.ingredient(List.of(MAX_MUSHROOM)),
                              Recipes.fluid("apricogs:molten_rare_candy", DYNAMAX_CANDY_MILLIBUCKETS)),
                Recipes.array(Recipes.result("mega_showdown:dynamax_candy", 1)))));
        // Max soup: three max mushrooms and a bowl, heated. Sweet max soup
        // adds a max honey to the same ingredients.
        JsonArray soup = new JsonArray();
        // Three separate one-item ingredients, so the soup needs three max mushrooms.
        for (int i = 0; i < 3; i++) {
            soup.add(Recipes.ingredient(List.of(MAX_MUSHROOM)));
        }
        soup.add(Recipes.ingredient(List.of("minecraft:bowl")));
        // Unlike the other mixer recipes here, the soups pass true.
        recipes.add("max_soup_mix", whenLoaded(Recipes.mixing(true, soup,
                Recipes.array(Recipes.result("mega_showdown:max_soup", 1)))));

        // Max honey goes first, then every soup ingredient is appended. The soup array must be
        // complete at this point, and its elements end up in both arrays.
        JsonArray sweetSoup = new JsonArray();
        sweetSoup.add(Recipes.ingredient(List.of(MAX_HONEY)));
        // The same element objects are shared with soup, so editing soup afterwards also changes
        // the sweet recipe.
        soup.forEach(sweetSoup::add);
        recipes.add("sweet_max_soup_mix", whenLoaded(Recipes.mixing(true, sweetSoup,
                Recipes.array(Recipes.result("mega_showdown:sweet_max_soup", 1)))));
    }

    /**
     * Moomoo Milk: a glass bottle filled with any milk, only when neither
     * Farmer's Delight nor Neapolitan is loaded; and emptied back into
     * milk and a glass bottle.
     */
    private static void moomooMilk(RecipeSink recipes) {
        JsonObject fill = Recipes.fillingAny(List.of("minecraft:glass_bottle"),
                "minecraft:milk", MILK_BOTTLE_MILLIBUCKETS,
                "cobblemon:moomoo_milk");
        // Accept any milk via the c:milk fluid tag instead of one fluid.
        fill.getAsJsonArray("ingredients").set(1,
                Recipes.fluidTag("c:milk", MILK_BOTTLE_MILLIBUCKETS));
        JsonArray conditions = new JsonArray();
        // Each mod check is wrapped in neoforge:not, and all listed conditions must hold. The fill
        // therefore loads only when neither mod is loaded.
        for (String mod : new String[]{"farmersdelight", "neapolitan"}) {
            JsonObject loaded = new JsonObject();
            loaded.addProperty("type", "neoforge:mod_loaded");
            loaded.addProperty("modid", mod);
            JsonObject not = new JsonObject();
            not.addProperty("type", "neoforge:not");
            not.add("value", loaded);
            conditions.add(not);
        }
        fill.add("neoforge:conditions", conditions);
        recipes.add("moomoo_milk_fill", fill);
        // The emptying recipe has no conditions, so it exists even when either of those mods is
        // loaded.
        recipes.add("moomoo_milk_empty", Recipes.emptying("cobblemon:moomoo_milk",
                "minecraft:milk",
                MILK_BOTTLE_MILLIBUCKETS, "minecraft:glass_bottle"));
    }

    /**
     * Mutates and returns the given recipe. Any neoforge:conditions already on it is replaced, not
     * merged.
     */
    private static JsonObject whenLoaded(JsonObject recipe) {
        JsonObject condition = new JsonObject();
        condition.addProperty("type", "neoforge:mod_loaded");
        condition.addProperty("modid", MEGA_SHOWDOWN);
        recipe.add("neoforge:conditions", Recipes.array(condition));
        return recipe;
    }

    /**
     * All three apple recipes match the #cobblemon:apples item tag rather than one apple.
     */
    private static void apples(RecipeSink recipes) {

        // Sweet apple: any apple mixed with honey.
        recipes.add("sweet_apple_mix", Recipes.mixing(false, Recipes.array(
                        Recipes.ingredient(List.of(APPLES)),
                        Recipes.fluid(HONEY, HONEY_MILLIBUCKETS)),
                Recipes.array(Recipes.result("cobblemon:sweet_apple", 1))));

        // Tart apple: any apple filled with berry juice.
        recipes.add("tart_apple_spout",
                Recipes.fillingAny(List.of(APPLES), BERRY_JUICE, JUICE_MILLIBUCKETS,
                        "cobblemon:tart_apple"));
        // Syrupy apple: any apple filled with molten candy.
        recipes.add("syrupy_apple_spout",
                Recipes.fillingAny(List.of(APPLES), "apricogs:molten_rare_candy", SYRUP_MILLIBUCKETS,
                        "cobblemon:syrupy_apple"));
    }
}
