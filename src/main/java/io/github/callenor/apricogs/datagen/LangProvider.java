package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.ItemCatalog;
import io.github.callenor.apricogs.catalog.ItemSpec;
import io.github.callenor.apricogs.catalog.LidColor;
import io.github.callenor.apricogs.catalog.LidColors;
import io.github.callenor.apricogs.catalog.Names;
import io.github.callenor.apricogs.compat.AetherBuckets;
import io.github.callenor.apricogs.registry.ModBlocks;
import io.github.callenor.apricogs.registry.ModFluids;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/** {@code en_us.json}: the mod name, every item, its tooltip line, every lid colour, fluid and block, and the JEI tab. */
final class LangProvider extends JsonFilesProvider {

    LangProvider(PackOutput output) {
        super(output, PackOutput.Target.RESOURCE_PACK, "lang", "Apricogs language");
    }

    @Override
    protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
        JsonObject lang = new JsonObject();
        lang.addProperty("item_group.apricogs.apricogs", "Apricogs");
        for (ItemSpec spec : ItemCatalog.all()) {
            String key = "item.apricogs." + spec.id();
            lang.addProperty(key, spec.name());
            // Each item gets exactly one tooltip line, key suffix description_0.
            lang.addProperty(key + ".description_0", spec.tooltip());
        }
        // %s is a format slot filled with one argument. The colour names it can take are written
        // just below.
        lang.addProperty("tooltip.apricogs.lid", "Lid: %s");
        for (LidColor lid : LidColors.ALL) {
            // The plain lid is shown as washed.
            String name = lid.id().equals("plain") ? "Washed" : Names.title(lid.id());
            lang.addProperty("apricogs.lid_color." + lid.id(), name);
        }
        for (ModFluids.Entry fluid : ModFluids.all()) {
            addFluid(lang, fluid);
        }
        // Candy, glass, ore and origin blocks, and the Aether's skyroot buckets, are named after their
        // ids. Compat blocks and buckets exist only when their mod is loaded.
        for (Map<String, ? extends DeferredBlock<?>> blocks : List.of(ModBlocks.CANDY_BLOCKS, ModBlocks.ORE_BLOCKS, ModBlocks.ORIGIN_BLOCKS)) {
            blocks.keySet().forEach(id -> lang.addProperty("block.apricogs." + id, Names.title(id)));
        }
        for (DeferredItem<?> bucket : AetherBuckets.BUCKETS.values()) {
            lang.addProperty("item.apricogs." + bucket.getId().getPath(), Names.title(bucket.getId().getPath()));
        }
        // The crystallising tab of JEI and the fan it shows.
        lang.addProperty("apricogs.jei.crystallising", Names.title("crystallising"));
        lang.addProperty("apricogs.jei.crystallising.fan", Names.title("crystallising_fan"));
        // Every key goes into one object, emitted as en_us.json in the apricogs namespace.
        sink.accept(ResourceLocation.fromNamespaceAndPath("apricogs", "en_us"), lang);
    }

    private static final String LIQUID_PREFIX = "liquid_";

    /**
     * A fluid's pretty name, when the id abbreviates one and the right spelling is not a plain
     * title-case of it (an id is limited to lowercase and underscores).
     */
    private static final Map<String, String> DISPLAY_NAMES =
            Map.of("molten_rare_candy", "Molten Exp. Candy");

    private static void addFluid(JsonObject lang, ModFluids.Entry fluid) {
        String name = fluid.name();
        boolean liquid = name.startsWith(LIQUID_PREFIX);
        String shown = DISPLAY_NAMES.get(name);
        // The short name drops the liquid_ prefix. For liquid_x, the fluid type reads as the title
        // of x and the bucket as "Bucket of X". Block and fluid keys keep the whole id.
        String shortName = shown != null
                ? shown : Names.title(liquid ? name.substring(LIQUID_PREFIX.length()) : name);
        // An override in DISPLAY_NAMES replaces both names. So molten_rare_candy's bucket becomes
        // "Molten Exp. Candy Bucket".
        String fullName = shown != null ? shown : Names.title(name);
        // Block, fluid and fluid type names, then the bucket if there is one.
        lang.addProperty("block.apricogs." + name, fullName);
        lang.addProperty("fluid.apricogs." + name, fullName);
        lang.addProperty("fluid_type.apricogs." + name, shortName);
        // Only fluids that have a bucket get an item key.
        if (fluid.bucket() != null) {
            lang.addProperty("item.apricogs." + name + "_bucket",
                    liquid ? "Bucket of " + shortName : fullName + " Bucket");
        }
    }
}
