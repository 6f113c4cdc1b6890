// Stand-in for JEI's IRecipeCategoryRegistration: keeps the registered categories.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.category.IRecipeCategory;

/**
 * A class with a public list; JEI's is an interface.
 */
public class IRecipeCategoryRegistration {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();

    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }
}
