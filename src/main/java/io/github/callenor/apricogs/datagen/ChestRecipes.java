package io.github.callenor.apricogs.datagen;

import io.github.callenor.apricogs.catalog.ItemCatalog;

/**
 * Gilded chests: a spout re-paints a Cobblemon gilded chest of one lid
 * colour into any other lid colour with a bucket of the matching paint.
 */
final class ChestRecipes {

    /** A re-paint costs a full bucket. */
    private static final int MILLIBUCKETS = 1000;

    private ChestRecipes() {
    }

    /**
     * Red is the unprefixed chest: chest("red") gives "cobblemon:gilded_chest", while
     * chest("blue") gives "cobblemon:blue_gilded_chest".
     */
    private static String chest(String color) {
        return "cobblemon:" + (color.equals("red") ? "" : color + "_") + "gilded_chest";
    }

    static void collect(RecipeSink recipes) {
        for (String from : ItemCatalog.LID_COLORS) {
            for (String to : ItemCatalog.LID_COLORS) {
                // Same-colour pairs are skipped, so n lid colours give n × (n − 1) recipes.
                if (from.equals(to)) {
                    continue;
                }
                recipes.add("gilded_chest_" + from + "_to_" + to, Recipes.fillingTag(
                        chest(from), Recipes.paint(to), MILLIBUCKETS, chest(to)));
            }
        }
    }
}
