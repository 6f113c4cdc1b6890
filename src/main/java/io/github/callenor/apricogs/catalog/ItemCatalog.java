/*
 * Lists every plain item as an ItemSpec (path, title-cased name, tooltip) in a fixed order, built
 * by all() from the colour, metal, tumblestone and ball-key lists. The id helpers let ShellCatalog
 * form the same shell, armed shell and unpainted ids. BALL_KEYS comes from BallCatalog.ALL, so a
 * ball with a new key adds a stencil, an unpainted ball and an unfinished ball here.
 */
package io.github.callenor.apricogs.catalog;

import java.util.ArrayList;
import java.util.List;

/** Every plain item of the mod, by name list; ModItems registers exactly these. */
public final class ItemCatalog {

    /** The apricorn colours: lids, aprijuices and gilded chests. */
    public static final List<String> LID_COLORS = List.of("red", "yellow", "green", "blue", "pink", "black", "white");

    /**
     * Shared by bottoms, shells and armed shells through the two aliases below, which point to
     * this same list. It covers every metal in BallCatalog's tier map.
     */
    public static final List<String> BOTTOM_METALS = List.of("copper", "iron", "zinc", "gold", "brass", "netherite");
    public static final List<String> SHELL_METALS = BOTTOM_METALS;
    public static final List<String> ARMED_SHELL_METALS = BOTTOM_METALS;

    /** Metals an ancient shell can be built on. */
    public static final List<String> ANCIENT_CORE_METALS = List.of("copper", "iron", "zinc", "gold", "brass");

    /** Cobblemon item paths. */
    public static final List<String> TUMBLESTONES = List.of("tumblestone", "sky_tumblestone", "black_tumblestone");

    /** The distinct ball keys, in BallCatalog order. */
    public static final List<String> BALL_KEYS = BallCatalog.ALL.stream().map(BallType::key).distinct().toList();

    private ItemCatalog() {
    }

    /** "sky_tumblestone" gives "sky_ancient_ball_lid". */
    public static String ancientLidName(String stone) {
        // replace swaps every occurrence: "tumblestone" gives "ancient_ball_lid", and a name
        // without that word comes back unchanged.
        return stone.replace("tumblestone", "ancient_ball_lid");
    }

    public static String shellId(String metal) {
        return metal + "_ball_shell";
    }

    public static String armedShellId(String metal) {
        // "copper" gives "armed_copper_ball_shell".
        return "armed_" + metal + "_ball_shell";
    }

    public static String armedAncientShellId(String metal) {
        // "iron" gives "armed_ancient_iron_ball_shell"; all() creates these items only for
        // ANCIENT_CORE_METALS, so there is no netherite one.
        return "armed_ancient_" + metal + "_ball_shell";
    }

    public static String unpaintedId(String key) {
        // Key "poke" gives "unpainted_poke_ball"; because the keys are distinct, these ids are
        // distinct too.
        return "unpainted_" + key + "_ball";
    }

    public static String unfinishedId(String key) {
        return "unfinished_" + key + "_ball";
    }

    /** One spec per item, in registration (and creative tab lookup) order. */
    public static List<ItemSpec> all() {
        // Builds fresh specs on every call, in the order of the lines below.
        List<ItemSpec> all = new ArrayList<>();
        add(all, "unfinished_ball", "A part on its way through an assembly line.");
        add(all, "washed_apricorn", "Cut it with a saw into ball lids.");
        add(all, "ball_lid", "A washed lid; paint it with aprijuice.");
        // Seven coloured lids, red_ball_lid through white_ball_lid, after the uncoloured ball_lid.
        LID_COLORS.forEach(c -> add(all, c + "_ball_lid", "A lid painted with aprijuice."));
        BOTTOM_METALS.forEach(m -> add(all, m + "_ball_bottom", "The lower half of a ball."));
        // Plates first, then lids, per stone: sky_tumblestone gives sky_tumblestone_plate and
        // sky_ancient_ball_lid.
        TUMBLESTONES.forEach(s -> add(all, s + "_plate", "Press it into an ancient ball lid."));
        TUMBLESTONES.forEach(s -> add(all, ancientLidName(s), "The stone lid of an ancient ball."));
        add(all, "incomplete_modern_mechanism", "A modern mechanism being assembled.");
        add(all, "modern_mechanism", "The button and latch of a modern ball.");
        add(all, "incomplete_ancient_mechanism", "An ancient mechanism being assembled.");
        add(all, "ancient_mechanism", "The button and latch of an ancient ball.");
        SHELL_METALS.forEach(m -> add(all, shellId(m), "A bottom closed with a lid; add a mechanism."));
        ARMED_SHELL_METALS.forEach(m -> add(all, armedShellId(m), "Deploy a stencil onto it to shape a ball."));
        ANCIENT_CORE_METALS.forEach(m -> add(all, armedAncientShellId(m), "Deploy an ancient stencil onto it to shape a ball."));
        // Three items per key: for poke, these are poke_ball_stencil, unpainted_poke_ball and
        // unfinished_poke_ball.
        BALL_KEYS.forEach(k -> add(all, k + "_ball_stencil", "Deploy it onto an armed shell; it wears with each use."));
        BALL_KEYS.forEach(k -> add(all, unpaintedId(k), "Fill it with aprijuice to paint it."));
        BALL_KEYS.forEach(k -> add(all, unfinishedId(k), "A ball being painted."));
        add(all, "raw_origin_ore", "Raw origin, as mined from its ore.");
        add(all, "origin_shard", "A shard of origin; a Gholdengo can be coated in them.");
        add(all, "origin_ingot", "Trims armour and pays a beacon.");
        add(all, "origin_nugget", "A small piece of an origin ingot.");
        add(all, "master_ball_lid", "The lid of a Master Ball.");
        return List.copyOf(all);
    }

    private static void add(List<ItemSpec> all, String id, String tooltip) {
        // The name comes from Names.title: "sky_ancient_ball_lid" becomes "Sky Ancient Ball Lid".
        all.add(new ItemSpec(id, Names.title(id), tooltip));
    }
}
