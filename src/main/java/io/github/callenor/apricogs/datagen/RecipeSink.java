package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonElement;

/** Where a domain's recipes go; {@link RecipeProvider} writes them under {@code apricogs}. */
interface RecipeSink {
  /**
   * The name is the path only, without a namespace, for example "crush_fire_stone_ore".
   */
  void add(String name, JsonElement recipe);
}
