package io.github.callenor.apricogs.recipe;

import com.cobblemon.mod.common.item.crafting.SeasoningProcessor;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;

/**
 * A Create mixing recipe that bakes Cobblemon seasonings into its output. The seasoning items held
 * in the basin are passed to Cobblemon's {@link SeasoningProcessor}s, which write their traits onto
 * the first result.
 */
public class SeasonedMixingRecipe extends MixingRecipe {

    /** Most seasoning items read from the basin. */
    public static final int MAX_SEASONINGS = 3;

    /** Item tag selecting which basin items count as seasonings. */
    private final ResourceLocation seasoningTag;

    /** Cobblemon processor keys, applied in order to the first output. */
    private final List<String> processors;

    public SeasonedMixingRecipe(ProcessingRecipeParams params, ResourceLocation seasoningTag,
                                List<String> processors) {
        super(params);
        this.seasoningTag = seasoningTag;
        // The copy is immutable, so the processor keys cannot change after construction. It throws
        // if any element is null.
        this.processors = List.copyOf(processors);
    }

    /** The seasonings tag this recipe reads. */
    public ResourceLocation seasoningTag() {
        return seasoningTag;
    }

    /** The Cobblemon processor keys applied to the output. */
    public List<String> processors() {
        return processors;
    }

    /**
     * Recipe ingredients = the base ingredients plus one ingredient per seasoning the current basin
     * holds (up to {@link #MAX_SEASONINGS}); just the base ingredients when there is none.
     */
    @Override
    public NonNullList<Ingredient> getIngredients() {
        // The result depends on the basin bound in BasinContext on this thread. Outside enter and
        // leave it is just the base ingredients.
        List<ItemStack> held = seasonings();
        // Returns the base list itself, not a copy.
        if (held.isEmpty()) return ingredients;
        List<Ingredient> all = new ArrayList<>(ingredients);
        // Adds one ingredient per seasoning unit. For example, 2 base ingredients and 3 seasoning
        // units give 5.
        held.forEach(s -> all.add(Ingredient.of(s.getItem())));
        return BasinContext.copyOf(all);
    }

    /**
     * Roll the base mixing results, then apply the configured Cobblemon {@link SeasoningProcessor}s
     * in order to {@code results.get(0)} using the seasonings read through {@link BasinContext}.
     * Without seasonings the base results are returned unchanged.
     */
    @Override
    public List<ItemStack> rollResults(RandomSource random) {
        List<ItemStack> results = super.rollResults(random);
        List<ItemStack> seasonings = seasonings();
        // When there are no results or no seasonings, no processor runs.
        if (results.isEmpty() || seasonings.isEmpty()) return results;
        // Only the first output gets the seasoning traits.
        ItemStack primary = results.get(0);
        for (String key : processors) {
            // Keys that Cobblemon's processor map does not know are skipped without error.
            SeasoningProcessor proc = SeasoningProcessor.Companion.getProcessors().get(key);
            // Every processor gets the same seasoning list and works on the same primary stack, in
            // list order.
            if (proc != null) proc.apply(primary, seasonings);
        }
        return results;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SeasonedMixingSerializer.INSTANCE;
    }

    /** The seasoning items in the current basin, one per unit; empty if none or no basin. */
    private List<ItemStack> seasonings() {
        // The tag key is rebuilt from the stored id on every call.
        return BasinContext.seasonings(TagKey.create(Registries.ITEM, seasoningTag),
                MAX_SEASONINGS);
    }
}
