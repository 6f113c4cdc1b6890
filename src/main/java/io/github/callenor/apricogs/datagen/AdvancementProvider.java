/*
 * Turns each AdvancementCatalog entry into an advancement JSON object with an apricogs id and
 * hands it to the sink that the JsonFilesProvider base passes to collect. An entry without a
 * parent becomes the tab root and is the only one to get the background. The criteria map fills
 * both criteria and requirements, with the any flag choosing the requirement shape. An entry bound
 * to a mod gets a neoforge:mod_loaded condition, so it loads only when that mod is present.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.advancement.AdvancementCatalog;

import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** One {@code data/apricogs/advancement/ID.json} per {@link AdvancementCatalog} entry. */
final class AdvancementProvider extends JsonFilesProvider {

    /** The tab background, shown by the root only. */
    private static final String BACKGROUND = "minecraft:textures/gui/advancements/backgrounds/stone.png";

    AdvancementProvider(PackOutput output) {
        super(output, PackOutput.Target.DATA_PACK, "advancement", "Apricogs advancements");
    }

    @Override
    protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
        for (AdvancementCatalog.Entry entry : AdvancementCatalog.all()) {
            // The entry id is a bare path with a fixed namespace: id "root" becomes apricogs:root.
            sink.accept(ResourceLocation.fromNamespaceAndPath("apricogs", entry.id()), advancement(entry));
        }
    }

    private static JsonObject advancement(AdvancementCatalog.Entry entry) {
        JsonObject json = new JsonObject();
        // The parent is a bare path in the same namespace.
        if (entry.parent() != null) json.addProperty("parent", "apricogs:" + entry.parent());

        JsonObject icon = new JsonObject();
        icon.addProperty("id", entry.icon());
        JsonObject display = new JsonObject();
        display.add("icon", icon);
        // Plain strings are literal text components.
        display.addProperty("title", entry.title());
        display.addProperty("description", entry.description());
        // Lowercasing with Locale.ROOT keeps the result independent of the system locale: a
        // constant TASK gives "task".
        display.addProperty("frame", entry.frame().name().toLowerCase(Locale.ROOT));
        if (entry.parent() == null) display.addProperty("background", BACKGROUND);
        json.add("display", display);

        JsonObject criteria = new JsonObject();
        // Criterion JSON is copied as given; the key order of the map also sets the order of the
        // requirements below.
        entry.criteria().forEach(criteria::add);
        json.add("criteria", criteria);

        // Requirements are ANDed lists of ORed names: one list of all names for "any", else one
        // list per name.
        JsonArray requirements = new JsonArray();
        JsonArray anyOf = new JsonArray();
        for (String name : entry.criteria().keySet()) {
            // With criteria a and b, any gives [[a, b]], where either one completes it; otherwise
            // the result is [[a], [b]], where both are needed.
            if (entry.any()) {
                anyOf.add(name);
            } else {
                JsonArray one = new JsonArray();
                one.add(name);
                requirements.add(one);
            }
        }
        // An any entry with no criteria still adds one empty inner list.
        if (entry.any()) requirements.add(anyOf);
        json.add("requirements", requirements);

        // neoforge:conditions makes the loader skip this advancement unless the named mod is
        // loaded.
        if (entry.mod() != null) {
            JsonObject loaded = new JsonObject();
            loaded.addProperty("type", "neoforge:mod_loaded");
            loaded.addProperty("modid", entry.mod());
            JsonArray conditions = new JsonArray();
            conditions.add(loaded);
            json.add("neoforge:conditions", conditions);
        }
        return json;
    }
}
