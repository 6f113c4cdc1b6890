package io.github.callenor.apricogs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;

/** The common config: the rare candy recipe flag, one toggle per compat, the origin ore rarity per world. */
public final class ApricogsConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** Read by FlagCondition as "enable_rare_candy_recipe". */
    public static final ModConfigSpec.BooleanValue ENABLE_RARE_CANDY_RECIPE = BUILDER
            .comment("Load the recipes that crystallise a tumblestone into a rare candy with molten exp. candy.")
            .define("enable_rare_candy_recipe", true);

    /** Mod id -> its toggle. */
    private static final Map<String, ModConfigSpec.BooleanValue> COMPAT = new LinkedHashMap<>();

    /** World name (as the placed features name it) -> one vein in N chunks. */
    private static final Map<String, ModConfigSpec.IntValue> ORE_RARITY = new LinkedHashMap<>();

    static {
        BUILDER.comment("Each compat runs only when its mod is loaded and its toggle is on.").push("compat");
        for (String mod : List.of("create_dragons_plus", "createenchantablemachinery")) {
            COMPAT.put(mod, BUILDER.comment("Enable the " + mod + " compat.").define(mod, true));
        }
        BUILDER.pop();
        BUILDER.comment("Origin ore generation: one vein in this many chunks (1 = every chunk).").push("ore_rarity");
        ORE_RARITY.put("overworld", BUILDER.defineInRange("overworld", 4, 1, 1024));
        ORE_RARITY.put("nether", BUILDER.defineInRange("nether", 2, 1, 1024));
        BUILDER.pop();
    }

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ApricogsConfig() {
    }

    /** True when the mod is loaded and its toggle is on; a mod with no toggle is never enabled. */
    public static boolean isCompatEnabled(String mod) {
        ModConfigSpec.BooleanValue toggle = COMPAT.get(mod);
        return toggle != null && ModList.get().isLoaded(mod) && toggle.get();
    }

    /** The "one in N chunks" value of a world; a world the config does not know is a data error. */
    public static int oreRarity(String world) {
        ModConfigSpec.IntValue rarity = ORE_RARITY.get(world);
        if (rarity == null) {
            throw new IllegalArgumentException("No origin ore rarity for world '" + world + "'");
        }
        return rarity.get();
    }
}
