/*
 * Registers every item of the mod from the ItemCatalog name lists and exposes them through lookup
 * maps and named constants. The static block registers each catalogue id first, in catalogue
 * order, and records its holder in BY_ID; every later field only reads BY_ID through byKey or a
 * direct get. Block items are registered separately from the ModBlocks maps, reusing each block's
 * path. The actual Item objects are made later, when the registry fires, by create(), which picks
 * the item class from the id and properties() for stack size or durability.
 */
package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.catalog.ItemCatalog;
import io.github.callenor.apricogs.catalog.ItemSpec;
import io.github.callenor.apricogs.catalog.ShellCatalog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every item in the mod.
 *
 * <p>Items are {@linkplain io.github.callenor.apricogs.catalog.ItemCatalog built}
 * from name lists: this class registers exactly what that catalogue declares.
 * Behaviour lives in {@linkplain #create(String) one place}: stencils, shells,
 * blank shells and lids get their own item classes.</p>
 */
public final class ModItems {

    /**
     * Shared with ModFluids, which registers each liquid's bucket into this same register.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("apricogs");

    /** Stencil durability. */
    private static final int STENCIL_USES = 2048;

    /**
     * Insertion-ordered map from registry path to holder, filled only by the static block below;
     * it must be declared before that block to be non-null there.
     */
    private static final Map<String, DeferredItem<Item>> BY_ID = new LinkedHashMap<>();

    // Catalogue items are registered first; the fields below look them up.
    static {
        // The supplier defers create(id) until item registration, so ShellCatalog and the item
        // classes are consulted then, not during class initialisation.
        for (ItemSpec spec : ItemCatalog.all()) {
            BY_ID.put(spec.id(), ITEMS.register(spec.id(), () -> create(spec.id())));
        }
    }

    // Keyed by block path.

    public static final Map<String, DeferredItem<BlockItem>> CANDY_BLOCK_ITEMS =
            blockItems(ModBlocks.CANDY_BLOCKS);

    /**
     * Each block item is registered under the same path as its block and keyed by that path.
     */
    public static final Map<String, DeferredItem<BlockItem>> ORE_BLOCK_ITEMS =
            blockItems(ModBlocks.ORE_BLOCKS);

    public static final Map<String, DeferredItem<BlockItem>> ORIGIN_BLOCK_ITEMS =
            blockItems(ModBlocks.ORIGIN_BLOCKS);

    /**
     * Null if ModBlocks.CANDY_BLOCKS has no "exp_candy_block" entry.
     */
    public static final DeferredItem<BlockItem> EXP_CANDY_BLOCK =
            CANDY_BLOCK_ITEMS.get("exp_candy_block");

    // =========================================================================
    // Machinery materials
    // =========================================================================

    public static final DeferredItem<Item> UNFINISHED_BALL = BY_ID.get("unfinished_ball");

    public static final DeferredItem<Item> WASHED_APRICORN = BY_ID.get("washed_apricorn");

    public static final DeferredItem<Item> BALL_LID = BY_ID.get("ball_lid");

    public static final DeferredItem<Item> MODERN_MECHANISM = BY_ID.get("modern_mechanism");

    public static final DeferredItem<Item> ANCIENT_MECHANISM = BY_ID.get("ancient_mechanism");

    public static final DeferredItem<Item> INCOMPLETE_MODERN_MECHANISM = BY_ID.get("incomplete_modern_mechanism");

    public static final DeferredItem<Item> INCOMPLETE_ANCIENT_MECHANISM = BY_ID.get("incomplete_ancient_mechanism");

    /**
     * byKey applies the naming transform to each key: a lid colour key k maps to the item
     * registered as k + "_ball_lid".
     */
    public static final Map<String, DeferredItem<Item>> COLORED_LIDS =
            byKey(ItemCatalog.LID_COLORS, color -> color + "_ball_lid");

    public static final Map<String, DeferredItem<Item>> BOTTOMS =
            byKey(ItemCatalog.BOTTOM_METALS, metal -> metal + "_ball_bottom");

    public static final Map<String, DeferredItem<Item>> PLATES =
            byKey(ItemCatalog.TUMBLESTONES, stone -> stone + "_plate");

    /** Ancient lids, keyed by base material. */
    public static final Map<String, DeferredItem<Item>> ANCIENT_LIDS =
            byKey(ItemCatalog.TUMBLESTONES, ItemCatalog::ancientLidName);

    // =========================================================================
    // Machinery pipeline
    // =========================================================================

    public static final Map<String, DeferredItem<Item>> SHELLS =
            byKey(ItemCatalog.SHELL_METALS, ItemCatalog::shellId);

    public static final Map<String, DeferredItem<Item>> ARMED_SHELLS =
            byKey(ItemCatalog.ARMED_SHELL_METALS, ItemCatalog::armedShellId);

    public static final Map<String, DeferredItem<Item>> ARMED_ANCIENT_SHELLS =
            byKey(ItemCatalog.ANCIENT_CORE_METALS, ItemCatalog::armedAncientShellId);

    /**
     * Stencils are the items that create() turns into StencilItem and properties() gives
     * STENCIL_USES durability.
     */
    public static final Map<String, DeferredItem<Item>> STENCILS =
            byKey(ItemCatalog.BALL_KEYS, type -> type + "_ball_stencil");

    public static final Map<String, DeferredItem<Item>> UNPAINTED_BALLS =
            byKey(ItemCatalog.BALL_KEYS, ItemCatalog::unpaintedId);

    private ModItems() {
    }

    /**
     * Looks an item up by its registry path; {@code null} if none is registered.
     */
    public static DeferredItem<Item> byId(String id) {
        // Only covers catalogue items; block items from blockItems() are not in BY_ID.
        return BY_ID.get(id);
    }

    private static Map<String, DeferredItem<BlockItem>> blockItems(
            Map<String, ? extends DeferredBlock<? extends Block>> blocks) {
        Map<String, DeferredItem<BlockItem>> items = new LinkedHashMap<>();
        // Iterates the ModBlocks map in its own order; reading ModBlocks here forces that class to
        // initialise first.
        blocks.forEach((name, block) -> items.put(name, ITEMS.registerSimpleBlockItem(name, block)));
        return Collections.unmodifiableMap(items);
    }

    /**
     * The single behaviour switch: adding a new kind of item means a line here,
     * not another registration.
     */
    private static Item create(String id) {
        // The checks run in order, and the first match wins. A "_ball_stencil" id is a
        // StencilItem. An id starting "unpainted_" but not "unpainted_ancient_" is a plain
        // ShellItem. Any other id with a lid per ShellCatalog is a ShellItem, "tumblestone" if the
        // id contains "ancient" and "plain" otherwise; everything else is a TooltipItem.
        Item.Properties props = properties(id);
        if (id.endsWith("_ball_stencil")) return new StencilItem(props);
        if (id.startsWith("unpainted_") && !id.startsWith("unpainted_ancient_")) {
            return new ShellItem(props, "plain");
        }
        return !ShellCatalog.hasLid(id)
                ? new TooltipItem(props, 1)
                : new ShellItem(props, id.contains("ancient") ? "tumblestone" : "plain");
    }

    private static Item.Properties properties(String id) {
        Item.Properties p = new Item.Properties();
        // Only ids starting "unfinished_" get an explicit stack size of 64; ids with no matching
        // rule use default properties.
        if (id.startsWith("unfinished_")) return p.stacksTo(64);
        if (id.endsWith("_ball_stencil")) return p.durability(STENCIL_USES);
        return p;
    }

    /** Resolves the items registered from a catalogue whose names are pure transforms of the key. */
    private static Map<String, DeferredItem<Item>> byKey(
            List<String> keys, Function<String, String> idOf) {
        // A derived id that the catalogue never declared is stored with a null value rather than
        // skipped, so callers get null for that key.
        Map<String, DeferredItem<Item>> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, BY_ID.get(idOf.apply(key)));
        }
        return Collections.unmodifiableMap(map);
    }
}
