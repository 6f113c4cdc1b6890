/*
 * Generates four recipes for a berry juice fluid and adds each one to the given sink under its own
 * name. Two berries are mixed into 250 mB of fluid. That 250 mB is filled into a bowl or into any
 * modern lid to make the juice item. The juice item can be emptied back into 250 mB of fluid plus
 * a bowl. Each recipe moves the same 250 mB.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;

import io.github.callenor.apricogs.catalog.LidColors;

import java.util.ArrayList;
import java.util.List;

/** Berry juice from Cobblemon berries: mix, fill into a bowl or a lid, empty. */
final class JuiceRecipes {

    private static final String FLUID = "apricogs:berry_juice";
    private static final String BERRIES = "#cobblemon:berries";
    private static final String JUICE = "cobblemon:berry_juice";
    private static final int BERRIES_PER_BATCH = 2;
    private static final int MILLIBUCKETS = 250;

    private JuiceRecipes() {
    }

    static void collect(RecipeSink recipes) {
        JsonArray ingredients = new JsonArray();
        // Each loop pass adds its own ingredient entry matching the berry tag, so one batch takes
        // two berries, and those two may be different berries.
        for (int i = 0; i < BERRIES_PER_BATCH; i++) {
            ingredients.add(Recipes.ingredient(List.of(BERRIES)));
        }
        recipes.add("berry_juice_mix", Recipes.mixing(false, ingredients,
                Recipes.array(Recipes.fluidResult(FLUID, MILLIBUCKETS))));
        recipes.add("berry_juice_bowl", Recipes.filling("minecraft:bowl", FLUID, MILLIBUCKETS, JUICE));
        recipes.add("berry_juice_lid", Recipes.fillingAny(anyLid(), FLUID, MILLIBUCKETS, JUICE));
        // Emptying always hands back a bowl as the leftover container.
        recipes.add("berry_juice_empty", Recipes.emptying(JUICE, FLUID, MILLIBUCKETS, "minecraft:bowl"));
    }

    /** The ids of every modern lid item. */
    private static List<String> anyLid() {
        List<String> lids = new ArrayList<>();
        LidColors.MODERN.forEach(lid -> lids.add(Recipes.id(lid.lidItem())));
        // List.copyOf returns an unmodifiable list of the collected lid item ids, in the order
        // that LidColors.MODERN yields them.
        return List.copyOf(lids);
    }
}
