package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;

import io.github.callenor.apricogs.catalog.IvCandies;

/**
 * Mixer recipes for the IV candies: berries with honey or molten rare
 * candy, singly or in batches of four. Lowering candies add an enigma
 * berry per berry set.
 */
final class IvCandyRecipes {

    private static final String HONEY = "create:honey";
    private static final int HONEY_MILLIBUCKETS = 500;
    private static final int MOLTEN_MILLIBUCKETS = 250;
    private static final int BATCH = 4;

    private IvCandyRecipes() {
    }

    static void collect(RecipeSink recipes) {
        for (IvCandies.IvCandy iv : IvCandies.ALL) {
            // Strips the namespace: "ns:name" becomes "name". Without a colon, indexOf gives −1 +
            // 1 = 0 and the whole id is kept.
            String name = iv.candy().substring(iv.candy().indexOf(':') + 1);
            // Honey: 2 berries (+1 enigma for lowering) + 500 mB honey.
            recipes.add(name + "_mix_honey", Recipes.mixing(false,
                    ingredients(iv, 2, 1, HONEY, HONEY_MILLIBUCKETS),
                    Recipes.array(Recipes.result(iv.candy(), 1))));
            // Molten single: 1 berry (+1 enigma) + 250 mB molten rare candy.
            recipes.add(name + "_mix_molten", Recipes.mixing(false,
                    ingredients(iv, 1, 1, "apricogs:molten_rare_candy", MOLTEN_MILLIBUCKETS),
                    Recipes.array(Recipes.result(iv.candy(), 1))));
            // Molten batch: 4 berries (+4 enigmas for lowering) + 1000 mB
            // molten rare candy make 4 candies.
            recipes.add(name + "_mix_molten_batch", Recipes.mixing(false,
                    ingredients(iv, BATCH, BATCH, "apricogs:molten_rare_candy", MOLTEN_MILLIBUCKETS * BATCH),
                    Recipes.array(Recipes.result(iv.candy(), BATCH))));
        }
    }

    /** {@code berries} one-item ingredients, {@code enigmas} for lowering candies, then the fluid. */
    private static JsonArray ingredients(IvCandies.IvCandy iv, int berries, int enigmas, String fluid, int millibuckets) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < berries; i++) {
            array.add(Recipes.item(iv.berry()));
        }
        // The enigma count is ignored for candies that do not lower.
        if (iv.lowers()) {
            for (int i = 0; i < enigmas; i++) {
                array.add(Recipes.item("cobblemon:enigma_berry"));
            }
        }
        array.add(Recipes.fluid(fluid, millibuckets));
        return array;
    }
}
