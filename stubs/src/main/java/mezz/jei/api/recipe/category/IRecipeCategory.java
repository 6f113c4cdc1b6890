// Stand-in for JEI's IRecipeCategory: a recipe tab (drawing draws nothing).
package mezz.jei.api.recipe.category;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();

    Component getTitle();

    default boolean isHandled(T recipe) {
        return true;
    }
}
