/*
 * Builds the string keys that Apricogs advancement criteria are matched against. Item-id sets come
 * from the ModItems maps and from BallCatalog, and fluid-id lists come from ModFluids entries;
 * both are rebuilt on every call. groupsOf combines an item-to-groups map, built once and cached,
 * with pattern rules for ids from other namespaces. recipeGroupsOf maps a recipe path to its
 * groups by prefix alone. The event classes prepend "made_any:" or "recipe_any:" to the groups
 * these methods return.
 */
package io.github.callenor.apricogs.advancement;

import io.github.callenor.apricogs.catalog.BallCatalog;
import io.github.callenor.apricogs.catalog.BallType;
import io.github.callenor.apricogs.registry.ModFluids;
import io.github.callenor.apricogs.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * The Apricogs advancement keys: the item and fluid ids each collection covers, and the groups an item
 * ("made_any:") or a recipe ("recipe_any:") counts toward.
 */
public final class AdvancementKeys {

    private AdvancementKeys() {
    }

    // ------------------------------------------------------------------
    // Apricogs parts
    // ------------------------------------------------------------------

    private static Set<String> ids(Map<String, DeferredItem<Item>> map) {
        // A LinkedHashSet keeps the map's iteration order and drops an id that appears twice.
        Set<String> out = new LinkedHashSet<>();
        // Each entry becomes the full "namespace:path" registry name.
        map.values().forEach(item -> out.add(item.getId().toString()));
        return out;
    }

    private static String id(DeferredItem<?> item) {
        return item.getId().toString();
    }

    public static Set<String> bottoms() {
        return ids(ModItems.BOTTOMS);
    }

    public static Set<String> lids() {
        Set<String> out = new LinkedHashSet<>();
        // The plain lid comes first, ahead of the colored and ancient lids; any repeated id
        // collapses in the set.
        out.add(id(ModItems.BALL_LID));
        out.addAll(ids(ModItems.COLORED_LIDS));
        out.addAll(ids(ModItems.ANCIENT_LIDS));
        return out;
    }

    public static Set<String> plates() {
        return ids(ModItems.PLATES);
    }

    public static Set<String> mechanisms() {
        // A two-element set with the modern mechanism before the ancient one.
        return new LinkedHashSet<>(List.of(id(ModItems.MODERN_MECHANISM), id(ModItems.ANCIENT_MECHANISM)));
    }

    public static Set<String> stencils() {
        return ids(ModItems.STENCILS);
    }

    public static Set<String> armedShells() {
        // Ancient shells join the same set, so the "armed_shell" group covers both kinds.
        Set<String> out = new LinkedHashSet<>(ids(ModItems.ARMED_SHELLS));
        out.addAll(ids(ModItems.ARMED_ANCIENT_SHELLS));
        return out;
    }

    // ------------------------------------------------------------------
    // Derived: from BallCatalog
    // ------------------------------------------------------------------

    public static Set<String> balls() {
        Set<String> out = new LinkedHashSet<>();
        BallCatalog.ALL.forEach(b -> out.add(b.ballItem()));
        return out;
    }

    public static Set<String> ancientBalls() {
        Set<String> out = new LinkedHashSet<>();
        // Ancient balls are a subset of balls(), so an ancient ball is given both "ball" and
        // "ancient_ball" by groupsOf.
        BallCatalog.ALL.stream().filter(BallType::ancient).forEach(b -> out.add(b.ballItem()));
        return out;
    }

    // ------------------------------------------------------------------
    // Derived: one entry per fluid from the lists already in ModFluids
    // ------------------------------------------------------------------

    private static List<String> fluids(Predicate<String> by) {
        List<String> out = new ArrayList<>();
        // Yields bare names without a namespace, in ModFluids.all() order.
        ModFluids.all().stream().map(ModFluids.Entry::name).filter(by).forEach(out::add);
        return out;
    }

    private static String fluid(String name) {
        // For example, "iron" becomes "apricogs:iron".
        return "apricogs:" + name;
    }

    public static List<String> potionLiquids() {
        // A fluid named "liquid_antidote" passes the prefix filter and yields
        // "apricogs:liquid_antidote".
        return fluids(n -> n.startsWith("liquid_")).stream().map(AdvancementKeys::fluid).toList();
    }

    public static List<String> vitaminLiquids() {
        // These names are fixed here rather than read from ModFluids, so the result does not
        // depend on which fluids are registered.
        return List.of("iron", "calcium", "carbos", "hp_up", "pp_max", "pp_up", "protein", "zinc").stream()
                .map(AdvancementKeys::fluid).toList();
    }

    public static List<String> statusHealLiquids() {
        // Every name here also starts with "liquid_", so any of these that ModFluids registers
        // appears in potionLiquids too.
        return List.of("liquid_antidote", "liquid_awakening", "liquid_burn_heal", "liquid_ice_heal",
                        "liquid_paralyze_heal", "liquid_full_heal").stream()
                .map(AdvancementKeys::fluid).toList();
    }

    public static List<String> aprijuiceLiquids() {
        return fluids(n -> n.endsWith("_aprijuice")).stream().map(AdvancementKeys::fluid).toList();
    }

    public static List<String> allLiquids() {
        // A predicate that accepts everything keeps every ModFluids entry.
        return fluids(n -> true).stream().map(AdvancementKeys::fluid).toList();
    }

    // ------------------------------------------------------------------
    // "Any crafted X" groups
    // ------------------------------------------------------------------

    /** item -> the "any crafted X" groups it counts toward; built once from the item lists above. */
    private static volatile Map<String, List<String>> itemGroups;

    /**
     * Reads the volatile field once. Two threads may both build a map from the same lists, but the
     * map is stored only after it is fully filled.
     */
    private static Map<String, List<String>> itemGroups() {
        Map<String, List<String>> map = itemGroups;
        if (map == null) {
            map = new HashMap<>();
            // Group order in an item's list follows these calls; an ancient ball, for example,
            // gets ["ball", "ancient_ball"].
            addGroup(map, bottoms(), "bottom");
            addGroup(map, lids(), "lid");
            addGroup(map, plates(), "plate");
            addGroup(map, mechanisms(), "mechanism");
            addGroup(map, stencils(), "stencil");
            addGroup(map, armedShells(), "armed_shell");
            addGroup(map, balls(), "ball");
            addGroup(map, ancientBalls(), "ancient_ball");
            itemGroups = map;
        }
        return map;
    }

    private static void addGroup(Map<String, List<String>> map, Set<String> ids, String group) {
        // The list is created on an id's first group, and later groups append to it, so an id can
        // count toward several groups.
        ids.forEach(id -> map.computeIfAbsent(id, k -> new ArrayList<>()).add(group));
    }

    /**
     * The "any crafted X" groups an item id counts toward. The Cobblemon/Mega Showdown families are
     * found by pattern; the rest come from the item lists above.
     */
    public static List<String> groupsOf(String id) {
        // Copies the cached list so that the pattern groups added below never alter the cache; an
        // unknown id starts from an empty list.
        List<String> groups = new ArrayList<>(itemGroups().getOrDefault(id, List.of()));
        // For example, "cobblemon:helix_fossil" gets "fossil".
        if (id.startsWith("cobblemon:") && id.endsWith("_fossil")) {
            groups.add("fossil");
        }
        if (id.startsWith("cobblemon:aprijuice_")) {
            groups.add("aprijuice");
        }
        // Uses contains, so "tera_shard" may appear anywhere in the path.
        if (id.startsWith("mega_showdown:") && id.contains("tera_shard")) {
            groups.add("tera_shard");
        }
        // The checks are independent, so one id can collect several pattern groups on top of its
        // listed ones.
        if (id.startsWith("mega_showdown:") && id.endsWith("_z")) {
            groups.add("z_crystal");
        }
        return groups;
    }

    // ------------------------------------------------------------------
    // Recipe groups: apricogs machine recipes, by recipe path
    // ------------------------------------------------------------------

    /**
     * The "any recipe X" groups an apricogs recipe path counts toward, derived from the path's prefix
     * (candy-block sawing and {@code apricorn_washing} excluded).
     */
    public static List<String> recipeGroupsOf(String path) {
        // Each rule is checked separately, so a path matching several prefixes gets several
        // groups, and a path matching none gets an empty list.
        List<String> groups = new ArrayList<>();
        // For example, a path like "saw_x_candy_block" is skipped.
        if (path.startsWith("saw_") && !path.endsWith("candy_block")) {
            groups.add("saw_ball");
        }
        if (path.startsWith("wash_") && !path.equals("apricorn_washing")) {
            groups.add("wash_ball");
        }
        if (path.startsWith("lid_paint_") || path.startsWith("lid_repaint_") || path.startsWith("paint_")) {
            groups.add("paint");
        }
        if (path.startsWith("crystallise_") || path.startsWith("bulk_crystallise_")) {
            groups.add("crystallise");
        }
        // Needs both the "crush_" prefix and "exp_candy" somewhere in the path.
        if (path.startsWith("crush_") && path.contains("exp_candy")) {
            groups.add("crush_candy_block");
        }
        return groups;
    }

}
