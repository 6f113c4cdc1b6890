/*
 * Builds a single item-tag file, create:upright_on_belt, and hands it to the JsonFilesProvider
 * sink, which writes it. The tag lists every ItemCatalog id that does not end in "_stencil",
 * sorted and prefixed with "apricogs:".
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.ItemCatalog;
import io.github.callenor.apricogs.catalog.ItemSpec;

import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * {@code #create:upright_on_belt}: every Apricogs item from our own
 * {@link ItemCatalog} except stencils. Non-replacing, so existing entries
 * stay intact.
 */
final class BeltTagProvider extends JsonFilesProvider {

    BeltTagProvider(PackOutput output) {
        // The tag's namespace and path come from the id given to the sink, so this file is written
        // to data/create/tags/item/upright_on_belt.json.
        super(output, PackOutput.Target.DATA_PACK, "tags/item", "Apricogs belt tag");
    }

    @Override
    protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
        JsonArray values = new JsonArray();
        // Sorting the ids makes the file's contents independent of catalog order, so repeated runs
        // give identical output.
        ItemCatalog.all().stream()
                .map(ItemSpec::id)
                // Stencils are left out.
                .filter(id -> !id.endsWith("_stencil"))
                .sorted()
                .forEach(id -> values.add("apricogs:" + id));
        JsonObject tag = new JsonObject();
        tag.addProperty("replace", false);
        tag.add("values", values);
        // The "create" namespace puts these entries into the other mod's tag rather than into an
        // apricogs tag.
        sink.accept(ResourceLocation.fromNamespaceAndPath("create", "upright_on_belt"), tag);
    }
}
