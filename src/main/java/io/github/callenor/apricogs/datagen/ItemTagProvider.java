package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.ItemCatalog;
import io.github.callenor.apricogs.catalog.ItemSpec;
import io.github.callenor.apricogs.registry.ModFluids;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * The mod's functional item tags (lids, bottoms, shells, mechanisms,
 * stencils, unpainted and unfinished balls, plates, buckets) plus the
 * shared {@code c:buckets} and {@code c:bowls} tags. All non-replacing.
 */
final class ItemTagProvider extends JsonFilesProvider {

    ItemTagProvider(PackOutput output) {
        super(output, PackOutput.Target.DATA_PACK, "tags/item", "Apricogs item tags");
    }

    @Override
    protected void collect(BiConsumer<ResourceLocation, JsonElement> sink) {
        // Lids: the plain lid, one per colour, and the ancient ones.
        List<String> lids = new ArrayList<>();
        // The plain lid comes first, then one lid per colour. Ancient lids are kept in a separate
        // list.
        lids.add("ball_lid");
        ItemCatalog.LID_COLORS.forEach(lid -> lids.add(lid + "_ball_lid"));
        List<String> ancientLids = ItemCatalog.TUMBLESTONES.stream().map(ItemCatalog::ancientLidName).toList();
        // ball_lids is the union of the two lists, and the other two tags hold each half.
        tag(sink, "apricogs", "ball_lids", own(concat(lids, ancientLids)));
        tag(sink, "apricogs", "modern_ball_lids", own(lids));
        tag(sink, "apricogs", "ancient_ball_lids", own(ancientLids));

        tag(sink, "apricogs", "ball_bottoms",
                own(ItemCatalog.BOTTOM_METALS.stream().map(m -> m + "_ball_bottom").toList()));
        tag(sink, "apricogs", "ball_shells",
                own(ItemCatalog.SHELL_METALS.stream().map(ItemCatalog::shellId).toList()));
        tag(sink, "apricogs", "armed_ball_shells",
                own(concat(
                        ItemCatalog.ARMED_SHELL_METALS.stream().map(ItemCatalog::armedShellId).toList(),
                        ItemCatalog.ANCIENT_CORE_METALS.stream().map(ItemCatalog::armedAncientShellId).toList())));
        tag(sink, "apricogs", "ball_mechanisms",
                own(List.of("modern_mechanism", "ancient_mechanism",
                        "incomplete_modern_mechanism", "incomplete_ancient_mechanism")));
        // Every catalog item whose id ends in "_ball_stencil".
        tag(sink, "apricogs", "ball_stencils",
                own(idsEndingWith("_ball_stencil")));

        tag(sink, "apricogs", "unpainted_balls",
                own(ItemCatalog.BALL_KEYS.stream().map(ItemCatalog::unpaintedId).toList()));
        // The generic unfinished_ball, used as the transitional item in the sequence recipes,
        // comes before the per-ball ones.
        tag(sink, "apricogs", "unfinished_balls",
                own(concat(List.of("unfinished_ball"),
                        ItemCatalog.BALL_KEYS.stream().map(ItemCatalog::unfinishedId).toList())));
        tag(sink, "apricogs", "tumblestone_plates",
                own(ItemCatalog.TUMBLESTONES.stream().map(s -> s + "_plate").toList()));

        // Buckets of every fluid that has one, in the mod's own tag and in
        // the shared c:buckets tag.
        List<String> buckets = ModFluids.all().stream()
                .filter(fluid -> fluid.bucket() != null)
                .map(fluid -> fluid.name() + "_bucket")
                .sorted()
                .toList();
        // Fluids without a bucket are dropped. The same sorted list feeds both the mod's tag and
        // c:buckets.
        tag(sink, "apricogs", "fluid_buckets", own(buckets));
        tag(sink, "c", "buckets", own(buckets));

        // The shared bowl tag: the vanilla bowl plus the modern lids.
        List<String> bowls = new ArrayList<>(List.of("minecraft:bowl"));
        bowls.addAll(own(lids));
        tag(sink, "c", "bowls", bowls);
    }

    private static List<String> idsEndingWith(String suffix) {
        return ItemCatalog.all().stream().map(ItemSpec::id).filter(id -> id.endsWith(suffix)).sorted().toList();
    }

    /**
     * Prefixes every id with "apricogs:". Inputs must be bare paths, because an already namespaced
     * id would gain a second prefix.
     */
    private static List<String> own(List<String> ids) {
        return ids.stream().map(id -> "apricogs:" + id).toList();
    }

    /**
     * A new list is needed because the inputs may be unmodifiable toList() results. The order is
     * a, then b.
     */
    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /**
     * Values are written in the given order. Only idsEndingWith and the bucket list sort; the other tags
     * follow catalog order.
     */
    private static void tag(BiConsumer<ResourceLocation, JsonElement> sink, String namespace, String path,
                            List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        JsonObject tag = new JsonObject();
        tag.addProperty("replace", false);
        tag.add("values", array);
        sink.accept(ResourceLocation.fromNamespaceAndPath(namespace, path), tag);
    }
}
