// Stand-in for JEI's IRecipeCatalystRegistration: keeps the catalyst items registered per recipe type.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

/**
 * A class with a public map; JEI's is an interface.
 */
public class IRecipeCatalystRegistration {
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
    }
}
