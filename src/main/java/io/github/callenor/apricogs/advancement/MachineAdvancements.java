package io.github.callenor.apricogs.advancement;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import io.github.callenor.apricogs.registry.ModFluids;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Hooks for machine recipes: a fired recipe credits each item and fluid it produces and the recipe itself,
 * and a molten rare candy bucket fed to a burner fires its own key.
 */
public final class MachineAdvancements {

    /** recipe object -> id, built in one pass over the recipe manager. */
    private static Map<Recipe<?>, ResourceLocation> recipeIds;

    private MachineAdvancements() {
    }

    /**
     * Fires, for the nearest player, {@code made:<id>} and {@code made_any:<group>} per produced item or
     * fluid, and {@code recipe:<recipe-id>} (plus {@code recipe_any:<group>} for apricogs recipes) for the
     * fired recipe.
     */
    public static void produced(Level level, BlockPos pos, Recipe<?> recipe,
            Collection<ItemStack> items, Collection<FluidStack> fluids) {
        // Nearest-player lookup and triggers only work on the server.
        if (level.isClientSide) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (ItemStack result : items) {
            // Empty stacks and fluids are skipped so air or an empty fluid is never credited.
            if (!result.isEmpty()) {
                made(keys, BuiltInRegistries.ITEM.getKey(result.getItem()));
            }
        }
        for (FluidStack result : fluids) {
            if (!result.isEmpty()) {
                made(keys, BuiltInRegistries.FLUID.getKey(result.getFluid()));
            }
        }
        // Null when the recipe object is not in the manager's map; then only the made keys fire.
        ResourceLocation id = recipeId(level, recipe);
        if (id != null) {
            keys.add("recipe:" + id);
            // recipe_any groups come from the path alone, so they are limited to the apricogs
            // namespace.
            if (id.getNamespace().equals("apricogs")) {
                AdvancementKeys.recipeGroupsOf(id.getPath()).forEach(group -> keys.add("recipe_any:" + group));
            }
        }
        // All keys go to the one nearest player; an empty list triggers nothing.
        ModTriggers.fireAll(level, pos, keys);
    }

    private static void made(List<String> keys, ResourceLocation id) {
        String full = id.toString();
        keys.add("made:" + full);
        AdvancementKeys.groupsOf(full).forEach(group -> keys.add("made_any:" + group));
    }

    /**
     * Keyed by identity: an equal but distinct recipe object is not found.
     */
    private static ResourceLocation recipeId(Level level, Recipe<?> recipe) {
        Map<Recipe<?>, ResourceLocation> ids = recipeIds;
        // Built from whichever level first asks, and kept until clearRecipeIds runs.
        if (ids == null) {
            ids = new IdentityHashMap<>();
            for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
                ids.put(holder.value(), holder.id());
            }
            recipeIds = ids;
        }
        return ids.get(recipe);
    }

    /** Drops the map so the next lookup re-reads the recipe manager. */
    public static void clearRecipeIds() {
        // Needed whenever the recipe manager reloads; otherwise new recipe objects map to null.
        recipeIds = null;
    }

    /** A basin ran a processing recipe: credits its rollable item results and its fluid results. */
    public static void basinCrafted(BasinBlockEntity basin, Recipe<?> recipe) {
        // Only Create processing recipes are credited here; any other recipe type is ignored.
        if (basin.getLevel() == null || !(recipe instanceof ProcessingRecipe<?, ?> processing)) {
            return;
        }
        List<ItemStack> items = processing.getRollableResultsAsItemStacks();
        NonNullList<FluidStack> fluids = processing.getFluidResults();
        produced(basin.getLevel(), basin.getBlockPos(), recipe, items, fluids);
    }

    /** A burner was fueled; a molten rare candy bucket fires {@code burner_superheated}. */
    public static void burnerFueled(BlockEntity burner, ItemStack fuel) {
        // The fuel must be the molten rare candy bucket item itself.
        if (burner.getLevel() != null && fuel.is(ModFluids.MOLTEN_RARE_CANDY.bucket().get())) {
            ModTriggers.fire(burner.getLevel(), burner.getBlockPos(), "burner_superheated");
        }
    }
}
