// Stand-in for Minecraft's ShapedRecipe: a pattern of key symbols matched anywhere in the grid (or mirrored), and its result.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapedRecipe(String category, Map<String, Ingredient> key, List<String> pattern, ItemStack result) implements CraftingRecipe {
    /**
     * Unlike the game's codec, this one reads no group or show_notification field and accepts any
     * category string. It also never checks that rows share one width, that the pattern fits
     * within 3x3, or that each symbol has a key entry.
     */
    private static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(ShapedRecipe::category),
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(ShapedRecipe::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipe::pattern),
            ItemStack.CODEC.fieldOf("result").forGetter(ShapedRecipe::result)
    ).apply(i, ShapedRecipe::new));

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Blank rows and columns of the pattern may lie outside the grid (the game trims them); every symbol must lie inside.
        long symbols = String.join("", pattern).chars().filter(c -> c != ' ').count();
        if (IntStream.range(0, input.size()).filter(i -> !input.getItem(i).isEmpty()).count() != symbols) return false;
        for (int x = 1 - pattern.get(0).length(); x < input.width(); x++)
            for (int y = 1 - pattern.size(); y < input.height(); y++)
                if (matches(input, x, y, false) || matches(input, x, y, true)) return true;
        return false;
    }

    private boolean matches(CraftingInput input, int left, int top, boolean mirrored) {
        int w = pattern.get(0).length();
        for (int x = 0; x < input.width(); x++)
            for (int y = 0; y < input.height(); y++) {
                int px = x - left, py = y - top;
                char symbol = px >= 0 && px < w && py >= 0 && py < pattern.size() ? pattern.get(py).charAt(mirrored ? w - 1 - px : px) : ' ';
                ItemStack stack = input.getItem(x + y * input.width());
                if (symbol == ' ' ? !stack.isEmpty() : !key.get(String.valueOf(symbol)).test(stack)) return false;
            }
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
