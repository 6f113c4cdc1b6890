// Stand-in for Minecraft's CraftingRecipe: a recipe of the crafting grid, of type RecipeType.CRAFTING.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
