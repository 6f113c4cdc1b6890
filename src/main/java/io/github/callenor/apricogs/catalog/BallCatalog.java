/*
 * Builds the fixed list of finished balls once, when the class loads, and stores it in ALL.
 * Poke-tier recolour families are laid out by position against the seven apricorn colours, and
 * every other ball gets a stencil key equal to its own id. Each BallType records its tier, the
 * tumblestone of an ancient ball, and its paint in millibuckets per colour, in painting order.
 * metalsOfTier maps a tier to the shell metals a ball of that tier is built on.
 */
package io.github.callenor.apricogs.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Every ball the line finishes; cherish and ancient_origin are made by OriginRecipes instead. */
public final class BallCatalog {

    /** Millibuckets of paint per colour. */
    private static final int PAINT = 250;

    /** Apricorn colours in the order of the recolour ids below. */
    private static final List<String> COLORS = List.of("red", "yellow", "green", "blue", "pink", "black", "white");

    /**
     * Tier to shell metals: poke accepts three metals and every other tier accepts one. Each tier
     * that build() uses (poke, great, ultra, master) has an entry here.
     */
    private static final Map<String, List<String>> TIER_METALS = Map.of(
            "poke", List.of("copper", "iron", "zinc"),
            "great", List.of("gold"),
            "ultra", List.of("brass"),
            "master", List.of("netherite"));

    /**
     * Built once. List.copyOf makes it unmodifiable, and ItemCatalog derives BALL_KEYS from its
     * order.
     */
    public static final List<BallType> ALL = build();

    private BallCatalog() {
    }

    /** The shell metals a ball of this tier is built on; an unknown tier has none. */
    public static List<String> metalsOfTier(String tier) {
        // getOrDefault returns an empty immutable list for an unknown tier, never null.
        return TIER_METALS.getOrDefault(tier, List.of());
    }

    private static List<BallType> build() {
        List<BallType> all = new ArrayList<>();
        // Seven ids against the seven COLORS: poke red, citrine yellow, verdant green, azure blue,
        // roseate pink, slate black, premier white, all under key poke.
        family(all, "poke", null, "poke", "citrine", "verdant", "azure", "roseate", "slate", "premier");
        all.add(ball("great", "great", null, "blue", "red"));
        all.add(ball("ultra", "ultra", null, "black", "yellow"));
        all.add(ball("master", "master", null));
        all.add(ball("safari", "great", null, "green", "yellow"));
        all.add(ball("fast", "great", null, "white", "yellow"));
        all.add(ball("level", "great", null, "red", "black"));
        all.add(ball("lure", "great", null, "blue", "red"));
        all.add(ball("heavy", "great", null, "black", "blue"));
        all.add(ball("love", "great", null, "pink", "white"));
        all.add(ball("friend", "great", null, "green", "red"));
        all.add(ball("moon", "great", null, "blue", "yellow"));
        all.add(ball("sport", "great", null, "yellow", "red"));
        all.add(ball("park", "great", null, "yellow", "blue"));
        all.add(ball("net", "great", null, "blue", "black"));
        all.add(ball("dive", "great", null, "blue", "white"));
        all.add(ball("nest", "great", null, "green", "yellow"));
        all.add(ball("repeat", "great", null, "red", "yellow"));
        all.add(ball("timer", "great", null, "white", "red"));
        // Luxury is the only ball with three paint colours: black, red, then yellow, at 250 mb
        // each, 750 mb in all.
        all.add(ball("luxury", "ultra", null, "black", "red", "yellow"));
        all.add(ball("dusk", "great", null, "black", "green"));
        all.add(ball("heal", "great", null, "pink", "white"));
        all.add(ball("quick", "great", null, "blue", "yellow"));
        all.add(ball("dream", "ultra", null, "pink", "white"));
        all.add(ball("beast", "ultra", null));
        // Same layout under key ancient_poke, with every member carrying stone "tumblestone";
        // ancient_ivory takes white as the seventh colour.
        family(all, "ancient_poke", "tumblestone", "ancient_poke", "ancient_citrine", "ancient_verdant",
                "ancient_azure", "ancient_roseate", "ancient_slate", "ancient_ivory");
        all.add(ball("ancient_great", "great", "tumblestone", "blue"));
        all.add(ball("ancient_ultra", "ultra", "tumblestone", "yellow"));
        // ancient_heavy and ancient_feather are poke tier but not family members, so family and
        // singleColor stay null and each keeps a stencil of its own.
        all.add(ball("ancient_heavy", "poke", "black_tumblestone", "black"));
        all.add(ball("ancient_leaden", "great", "black_tumblestone", "black", "white"));
        all.add(ball("ancient_gigaton", "ultra", "black_tumblestone", "black", "yellow"));
        all.add(ball("ancient_feather", "poke", "sky_tumblestone", "white"));
        all.add(ball("ancient_wing", "great", "sky_tumblestone", "white", "blue"));
        all.add(ball("ancient_jet", "ultra", "sky_tumblestone", "white", "yellow"));
        return List.copyOf(all);
    }

    /** A ball with a stencil of its own (key = id); no colours means fixed finishing steps. */
    private static BallType ball(String id, String tier, String stone, String... colors) {
        // Key equals id, so ball("great", "great", null, "blue", "red") gets stencil
        // great_ball_stencil and paints blue, then red, at 250 mb each.
        return new BallType(id, id, tier, null, null, stone, paints(colors));
    }

    /** Poke-tier recolours sharing one key, the i-th id painted the i-th apricorn colour. */
    private static void family(List<BallType> all, String key, String stone, String... ids) {
        // More than seven ids would make COLORS.get throw IndexOutOfBoundsException; both calls
        // pass exactly seven.
        for (int i = 0; i < ids.length; i++) {
            String color = COLORS.get(i);
            // The family field repeats the key, and the member's one colour is both its
            // singleColor and its only paint.
            all.add(new BallType(ids[i], key, "poke", key, color, stone, paints(color)));
        }
    }

    private static Map<String, Integer> paints(String... colors) {
        // LinkedHashMap keeps insertion order. A colour named twice keeps its first position and
        // one entry of 250, not 500.
        Map<String, Integer> paints = new LinkedHashMap<>();
        for (String color : colors) paints.put(color, PAINT);
        // Unmodifiable but still in painting order.
        return Collections.unmodifiableMap(paints);
    }
}
