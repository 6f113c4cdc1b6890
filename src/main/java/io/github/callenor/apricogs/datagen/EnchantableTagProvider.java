/*
 * Builds a single item-tag file, minecraft:enchantable/durability, and passes it to the
 * JsonFilesProvider sink. Its values are the stencil ids of every BallCatalog entry, sorted and
 * then mapped through Recipes.id.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.BallCatalog;
import io.github.callenor.apricogs.catalog.BallType;

import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * {@code #minecraft:enchantable/durability}: every ball stencil.
 * Non-replacing, so other entries in the same tag stay intact.
 */
final class EnchantableTagProvider extends JsonFilesProvider {

    EnchantableTagProvider(PackOutput output) {
        super(output, PackOutput.Target.DATA_PACK, "tags/item", "Apricogs enchantable tag");
    }

    @Override
    protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
        JsonArray values = new JsonArray();
        // The sort applies to the raw stencil ids, before Recipes.id turns them into the written
        // values.
        BallCatalog.ALL.stream()
                .map(BallType::stencilId)
                .sorted()
                .forEach(id -> values.add(Recipes.id(id)));
        JsonObject tag = new JsonObject();
        tag.addProperty("replace", false);
        tag.add("values", values);
        // A vanilla namespace with a "/" in the path resolves to
        // data/minecraft/tags/item/enchantable/durability.json.
        sink.accept(ResourceLocation.fromNamespaceAndPath(
                "minecraft", "enchantable/durability"), tag);
    }
}
