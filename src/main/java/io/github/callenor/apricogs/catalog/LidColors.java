package io.github.callenor.apricogs.catalog;

import java.util.ArrayList;
import java.util.List;

/** The lids of the modern and ancient shells. */
public final class LidColors {

    /** The plain lid first (BallRecipes relies on it), then one per apricorn colour. */
    public static final List<LidColor> MODERN = modern();

    /** One per tumblestone; an ancient shell's lid colour is the stone. */
    public static final List<LidColor> ANCIENT = ItemCatalog.TUMBLESTONES.stream()
            .map(stone -> new LidColor(stone, ItemCatalog.ancientLidName(stone))).toList();

    /** MODERN then ANCIENT. */
    public static final List<LidColor> ALL = concat();

    private LidColors() {
    }

    private static List<LidColor> modern() {
        List<LidColor> lids = new ArrayList<>();
        lids.add(new LidColor("plain", "ball_lid"));
        ItemCatalog.LID_COLORS.forEach(color -> lids.add(new LidColor(color, color + "_ball_lid")));
        return List.copyOf(lids);
    }

    private static List<LidColor> concat() {
        List<LidColor> all = new ArrayList<>(MODERN);
        all.addAll(ANCIENT);
        return List.copyOf(all);
    }
}
