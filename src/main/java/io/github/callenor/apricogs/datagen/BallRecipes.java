/*
 * Builds every recipe in the ball crafting chain as JSON and hands each one to a RecipeSink under
 * a name made from metal, lid, stone and ball ids. collect runs the stages in a fixed order: lids,
 * bottoms, ancient lids, mechanisms, shells, one-step shells, recycling, recoloring, then
 * finishing and stencils for each ball. Shells and finishing go through a wrapping sink that adds
 * crafting twins to every deploying recipe. The chosen lid travels from step to step as the
 * apricogs:lid_color component on ingredients and results. leader() picks one BallType per key, so
 * recipes that share an unpainted item or a stencil are emitted only once.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.callenor.apricogs.catalog.BallCatalog;
import io.github.callenor.apricogs.catalog.BallType;
import io.github.callenor.apricogs.catalog.ItemCatalog;
import io.github.callenor.apricogs.catalog.LidColor;
import io.github.callenor.apricogs.catalog.LidColors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * BallRecipes generates the ball crafting chain: lids, bottoms, mechanisms,
 * shells, recycling, lid recoloring, ball finishing and stencils.
 */
final class BallRecipes {
    /** Bottoms produced by cutting one simple-tier source item. */
    static final int SIMPLE_BOTTOMS_PER_INGOT = 6;

    /** Bottoms produced by the sequenced industrial route per ingot. */
    static final int INDUSTRIAL_BOTTOMS_PER_INGOT = 8;

    /** Paint used per lid paint pass, in mB. */
    static final int LID_PAINT_MILLIBUCKETS = 500;

    /** Repainting an already painted lid consumes a little extra paint. */
    static final int LID_REPAINT_MILLIBUCKETS = 750;

    /**
     * Source item for the simple cutting route, looked up with each metal from
     * ItemCatalog.BOTTOM_METALS. Zinc and netherite map to ingots because they have no sheet
     * entry. Map.get returns null for a metal missing here, and that null is passed on as the
     * cutting source.
     */
    private static final Map<String, String> SAW_SOURCE = Map.of(
            "copper", "create:copper_sheet",
            "iron", "create:iron_sheet",
            "gold", "create:golden_sheet",
            "brass", "create:brass_sheet",
            "zinc", "create:zinc_ingot",
            "netherite", "minecraft:netherite_ingot");

    /**
     * Start item of the industrial sequence for each bottom metal. It matches SAW_SOURCE except
     * where that map uses a sheet.
     */
    private static final Map<String, String> INGOT = Map.of(
            "copper", "minecraft:copper_ingot",
            "iron", "minecraft:iron_ingot",
            "gold", "minecraft:gold_ingot",
            "brass", "create:brass_ingot",
            "zinc", "create:zinc_ingot",
            "netherite", "minecraft:netherite_ingot");

    /**
     * Every member is static, so the class is never instantiated.
     */
    private BallRecipes() {
    }

    private static JsonObject lidded(String itemId, LidColor color) {
        // Result for the given item with its apricogs:lid_color component set to the lid's id.
        // Shells, armed shells and unpainted balls use it so the chosen lid survives each step.
        return Recipes.resultWith(Recipes.id(itemId),
                Map.of("apricogs:lid_color", color.id()));
    }

    /**
     * Collects all ball-crafting recipes.
     *
     * @param recipes the recipe sink to write to
     */
    static void collect(RecipeSink recipes) {
        // Each deploying recipe also gets shapeless and column crafting twins.
        RecipeSink withCrafting = (name, recipe) -> {
            // Each recipe is first forwarded unchanged, so the wrapper only adds recipes and never
            // replaces one.
            recipes.add(name, recipe);
            // Twins are added only for JSON objects whose type is create:deploying. A deploying
            // recipe named X therefore also yields craft_X and craft_column_X.
            if (recipe.isJsonObject()
                    && "create:deploying".equals(recipe.getAsJsonObject().get("type").getAsString())) {
                recipes.add("craft_" + name, crafting(recipe.getAsJsonObject()));
                recipes.add("craft_column_" + name, craftingColumn(recipe.getAsJsonObject()));
            }
        };
        // Only shells and finish get the wrapping sink. Lids, bottoms, mechanisms, recycling and
        // recoloring write straight to the caller's sink and get no crafting twins.
        lids(recipes);
        bottoms(recipes);
        ancientLids(recipes);
        mechanisms(recipes);
        shells(withCrafting);
        shellsInOneCraft(recipes);
        recycling(recipes);
        recoloring(recipes);
        // finish runs for every ball. stencil returns early for balls that are not the first of
        // their key.
        for (BallType ball : BallCatalog.ALL) {
            finish(withCrafting, ball);
            stencil(recipes, ball);
        }
    }

    /** Mirrors a deploying recipe as a shapeless craft of base and held item. */
    private static JsonObject crafting(JsonObject deploying) {
        // Expects ingredient 0 to be the base and ingredient 1 the held item, and copies only the
        // first result.
        JsonArray ingredients = deploying.getAsJsonArray("ingredients");
        return Recipes.craftingShapeless(Recipes.array(ingredients.get(0), ingredients.get(1)),
                deploying.getAsJsonArray("results").get(0).getAsJsonObject());
    }

    /** Mirrors a deploying recipe as a column craft: held item above, base below. */
    private static JsonObject craftingColumn(JsonObject deploying) {
        JsonArray ingredients = deploying.getAsJsonArray("ingredients");
        // The list is reversed so the held item sits on top and the base below it.
        return Recipes.craftingColumn(List.of(ingredients.get(1), ingredients.get(0)),
                deploying.getAsJsonArray("results").get(0).getAsJsonObject());
    }

    /**
     * Crafts every armed shell in one step from bottom, mechanism and lid,
     * both shapeless and as a column.
     */
    private static void shellsInOneCraft(RecipeSink recipes) {
        // For each armed-shell metal and modern lid, makes the armed shell straight from bottom,
        // mechanism and lid, skipping the separate shell step. The column version stacks lid,
        // mechanism, bottom from top to bottom. The result carries the lid color.
        for (String metal : ItemCatalog.ARMED_SHELL_METALS) {
            for (LidColor lid : LidColors.MODERN) {
                recipes.add("craft_armed_shell_" + metal + "_" + lid.id() + "_in_one",
                        Recipes.craftingShapeless(
                                Recipes.array(
                                        Recipes.item(Recipes.id(metal + "_ball_bottom")),
                                        Recipes.item(mechanismOf(metal)),
                                        Recipes.item(Recipes.id(lid.lidItem()))),
                                lidded(ItemCatalog.armedShellId(metal), lid)));
                recipes.add("craft_column_armed_shell_" + metal + "_" + lid.id() + "_in_one",
                        Recipes.craftingColumn(
                                List.of(Recipes.item(Recipes.id(lid.lidItem())),
                                        Recipes.item(mechanismOf(metal)),
                                        Recipes.item(Recipes.id(metal + "_ball_bottom"))),
                                lidded(ItemCatalog.armedShellId(metal), lid)));
            }
        }
        // Ancient counterpart: always uses ancient_mechanism instead of mechanismOf and only the
        // ancient lid colors.
        for (String metal : ItemCatalog.ANCIENT_CORE_METALS) {
            for (LidColor lid : LidColors.ANCIENT) {
                recipes.add("craft_armed_ancient_shell_" + metal + "_" + lid.id() + "_in_one",
                        Recipes.craftingShapeless(
                                Recipes.array(
                                        Recipes.item(Recipes.id(metal + "_ball_bottom")),
                                        Recipes.item(Recipes.id("ancient_mechanism")),
                                        Recipes.item(Recipes.id(lid.lidItem()))),
                                lidded(ItemCatalog.armedAncientShellId(metal), lid)));
                recipes.add("craft_column_armed_ancient_shell_" + metal + "_" + lid.id() + "_in_one",
                        Recipes.craftingColumn(
                                List.of(Recipes.item(Recipes.id(lid.lidItem())),
                                        Recipes.item(Recipes.id("ancient_mechanism")),
                                        Recipes.item(Recipes.id(metal + "_ball_bottom"))),
                                lidded(ItemCatalog.armedAncientShellId(metal), lid)));
            }
        }
    }

    /**
     * Lid cutting (apricorns and shulker shells), shulker shell sandpapering,
     * painting (plain -> color) and repainting (color -> color) for every lid color.
     */
    private static void lids(RecipeSink recipes) {
        // A washed apricorn is cut into 2 unpainted ball_lid items.
        recipes.add("lid_cut_washed_apricorn",
                Recipes.cutting(Recipes.id("washed_apricorn"), Recipes.id("ball_lid"), 2));
        // A shulker shell gives 4 pink lids by cutting. The sandpapering recipe below turns it
        // into a pink lid without a count argument.
        recipes.add("lid_cut_shulker_shell",
                Recipes.cutting("minecraft:shulker_shell", Recipes.id("pink_ball_lid"), 4));
        recipes.add("lid_sand_shulker_shell",
                Recipes.sandpapering("minecraft:shulker_shell", Recipes.id("pink_ball_lid")));
        for (String color : ItemCatalog.LID_COLORS) {
            // A colored apricorn is cut straight into its colored lid, which skips painting.
            recipes.add("lid_cut_" + color + "_apricorn",
                    Recipes.cutting("cobblemon:" + color + "_apricorn",
                            Recipes.id(color + "_ball_lid"), 2));
            // Paints the plain ball_lid with the color's paint tag at 500 mB.
            recipes.add("lid_paint_" + color,
                    Recipes.fillingTag(Recipes.id("ball_lid"),
                            Recipes.paint(color), LID_PAINT_MILLIBUCKETS,
                            Recipes.id(color + "_ball_lid")));
            // Inner loop makes a repaint recipe for every ordered pair of different colors. With
            // three colors that is 6 recipes, and the equality check leaves out color-to-same.
            for (String from : ItemCatalog.LID_COLORS) {
                if (!from.equals(color)) {
                    // Repainting costs 750 mB, against 500 mB for a first coat.
                    recipes.add("lid_repaint_" + from + "_to_" + color,
                            Recipes.fillingTag(Recipes.id(from + "_ball_lid"),
                                    Recipes.paint(color), LID_REPAINT_MILLIBUCKETS,
                                    Recipes.id(color + "_ball_lid")));
                }
            }
        }
    }

    /** Bottom cutting for each metal and the sequenced industrial route. */
    private static void bottoms(RecipeSink recipes) {
        // Each bottom metal gets two recipes: cutting the SAW_SOURCE item into 6 bottoms, and the
        // industrial sequence from the INGOT item into 8.
        for (String metal : ItemCatalog.BOTTOM_METALS) {
            String bottom = Recipes.id(metal + "_ball_bottom");
            recipes.add("bottom_" + metal + "_simple",
                    Recipes.cutting(SAW_SOURCE.get(metal), bottom, SIMPLE_BOTTOMS_PER_INGOT));
            // Industrial route: deploy blaze powder, press, then cut into bottoms.
            recipes.add("bottom_" + metal + "_industrial",
                    Recipes.sequence(
                            List.of(INGOT.get(metal)),
                            List.of(
                                    Recipes.deployStep(Recipes.TRANSITIONAL, List.of("minecraft:blaze_powder"), false),
                                    Recipes.pressStep(Recipes.TRANSITIONAL),
                                    Recipes.cutStep(Recipes.TRANSITIONAL)),
                            bottom, INDUSTRIAL_BOTTOMS_PER_INGOT, Recipes.TRANSITIONAL, 1));

        }
    }

    /**
     * Ancient lids: each cobblemon tumblestone is cut into two
     * {@code <stone>_plate}, and a plate is pressed into its ancient lid.
     */
    private static void ancientLids(RecipeSink recipes) {
        // Each tumblestone is cut into 2 plates, and each plate is pressed into the lid named by
        // ItemCatalog.ancientLidName.
        for (String stone : ItemCatalog.TUMBLESTONES) {
            String plate = Recipes.id(stone + "_plate");
            recipes.add("ancient_plate_" + stone,
                    Recipes.cutting("cobblemon:" + stone, plate, 2));
            recipes.add("ancient_lid_" + stone,
                    Recipes.pressing(plate, Recipes.id(ItemCatalog.ancientLidName(stone))));
        }
    }

    /**
     * Mechanism assembly: iron nugget + redstone, shaft, glowstone dust ->
     * modern mechanism; copper nugget + cogwheel, gunpowder (three loops) ->
     * ancient mechanism.
     */
    private static void mechanisms(RecipeSink recipes) {
        // The modern mechanism is built on an iron nugget in one pass of three deploy steps,
        // carried on its incomplete item.
        String modern = Recipes.id("incomplete_modern_mechanism");
        recipes.add("mechanism_modern",
                Recipes.sequence(
                        List.of("minecraft:iron_nugget"),
                        List.of(
                                Recipes.deployStep(modern, List.of("minecraft:redstone"), false),
                                Recipes.deployStep(modern, List.of("create:shaft"), false),
                                Recipes.deployStep(modern, List.of("minecraft:glowstone_dust"), false)),
                        Recipes.id("modern_mechanism"), 1, modern, 1));
        String ancient = Recipes.id("incomplete_ancient_mechanism");
        // The last argument is 3, so the cogwheel and gunpowder steps repeat three times for each
        // ancient mechanism.
        recipes.add("mechanism_ancient",
                Recipes.sequence(
                        List.of("create:copper_nugget"),
                        List.of(
                                Recipes.deployStep(ancient, List.of("create:cogwheel"), false),
                                Recipes.deployStep(ancient, List.of("minecraft:gunpowder"), false)),
                        Recipes.id("ancient_mechanism"), 1, ancient, 3));
    }

    /** Base mechanism per metal: modern, except netherite (nether star). */
    private static String mechanismOf(String metal) {
        // Netherite takes a nether star where other metals take the modern mechanism. Armed
        // shells, one-step crafts and saw outputs all follow this choice.
        return metal.equals("netherite") ? "minecraft:nether_star" : Recipes.id("modern_mechanism");
    }

    /** Lid set per metal: ancient-core metals take every lid, others the modern ones. */
    private static List<LidColor> lidsOf(String metal) {
        // Ancient-core metals accept every lid (LidColors.ALL). Every other metal accepts only the
        // modern lids.
        return ItemCatalog.ANCIENT_CORE_METALS.contains(metal) ? LidColors.ALL : LidColors.MODERN;
    }

    /**
     * Shell assembly: bottom + lid (deploying) per metal and lid, then
     * shell + mechanism -> armed shell. The lid is carried as
     * {@code apricogs:lid_color}.
     */
    private static void shells(RecipeSink recipes) {
        // For each shell metal and each lid it accepts, the bottom is the base and the lid is
        // held. The result is the shell with that lid color.
        for (String metal : ItemCatalog.SHELL_METALS) {
            for (LidColor lid : lidsOf(metal)) {
                recipes.add("shell_" + metal + "_" + lid.id(),
                        Recipes.deployingJson(
                                Recipes.item(Recipes.id(metal + "_ball_bottom")),
                                Recipes.item(Recipes.id(lid.lidItem())),
                                lidded(ItemCatalog.shellId(metal), lid)));
            }
        }
        // Modern armed shells: shell with a given lid + base mechanism.
        for (String metal : ItemCatalog.ARMED_SHELL_METALS) {
            for (LidColor lid : LidColors.MODERN) {
                // The base must be the shell carrying this lid color. The result keeps that color,
                // so the lid is never lost.
                recipes.add("armed_shell_" + metal + "_" + lid.id(),
                        Recipes.deployingJson(
                                Recipes.itemWith(Recipes.id(ItemCatalog.shellId(metal)),
                                        java.util.Map.of("apricogs:lid_color", lid.id())),
                                Recipes.item(mechanismOf(metal)),
                                lidded(ItemCatalog.armedShellId(metal), lid)));
            }
        }
        // Ancient armed shells: shell with an ancient lid + ancient mechanism.
        for (String metal : ItemCatalog.ANCIENT_CORE_METALS) {
            // Only ancient lids lead to armed ancient shells, even though ancient-core shells can
            // be made with every lid.
            for (LidColor lid : LidColors.ANCIENT) {
                recipes.add("armed_ancient_shell_" + metal + "_" + lid.id(),
                        Recipes.deployingJson(
                                Recipes.itemWith(Recipes.id(ItemCatalog.shellId(metal)),
                                        java.util.Map.of("apricogs:lid_color", lid.id())),
                                Recipes.item(Recipes.id("ancient_mechanism")),
                                lidded(ItemCatalog.armedAncientShellId(metal), lid)));
            }
        }
    }

    /**
     * Recycling: sawing shells and armed shells back into their parts,
     * washing finished balls back to unpainted, and sawing unpainted balls.
     */
    private static void recycling(RecipeSink recipes) {
        // Each shell with a given lid color is sawn back into its bottom and that lid item. There
        // is one recipe per metal and lid, because the input matches the component.
        for (String metal : ItemCatalog.SHELL_METALS) {
            for (LidColor lid : lidsOf(metal)) {
                recipes.add("saw_shell_" + metal + "_" + lid.id(),
                        Recipes.cuttingParts(
                                withLid(ItemCatalog.shellId(metal), lid),
                                List.of(Recipes.id(metal + "_ball_bottom"), Recipes.id(lid.lidItem()))));
            }
        }
        for (String metal : ItemCatalog.ARMED_SHELL_METALS) {
            for (LidColor lid : LidColors.MODERN) {
                // Armed shells also return their mechanism, which is the nether star for
                // netherite.
                recipes.add("saw_armed_shell_" + metal + "_" + lid.id(),
                        Recipes.cuttingParts(
                                withLid(ItemCatalog.armedShellId(metal), lid),
                                List.of(Recipes.id(metal + "_ball_bottom"),
                                        Recipes.id(lid.lidItem()), mechanismOf(metal))));
            }
        }
        for (String metal : ItemCatalog.ANCIENT_CORE_METALS) {
            for (LidColor lid : LidColors.ANCIENT) {
                // Armed ancient shells return bottom, lid and ancient_mechanism.
                recipes.add("saw_armed_ancient_shell_" + metal + "_" + lid.id(),
                        Recipes.cuttingParts(
                                withLid(ItemCatalog.armedAncientShellId(metal), lid),
                                List.of(Recipes.id(metal + "_ball_bottom"), Recipes.id(lid.lidItem()),
                                        Recipes.id("ancient_mechanism"))));
            }
        }
        for (BallType ball : BallCatalog.ALL) {
            // Washing turns a finished ball back into its unpainted ball; a modern one gets the plain
            // lid, which its finishing and saw recipes ask for.
            String unpainted = Recipes.id(ItemCatalog.unpaintedId(ball.key()));
            // Ancient balls wash to the bare unpainted item. Modern balls wash to the unpainted
            // item carrying the first modern lid.
            recipes.add("wash_" + ball.id(), ball.ancient()
                    ? Recipes.splashing(ball.ballItem(), unpainted)
                    : Recipes.splashingJson(Recipes.item(ball.ballItem()),
                            lidded(ItemCatalog.unpaintedId(ball.key()), LidColors.MODERN.get(0))));
            // Balls that share a key share one unpainted item, so only the first ball of a key
            // emits saw recipes.
            if (!leader(ball)) continue;
            // Parts come from the first metal of the tier. get(0) throws if the tier has no
            // metals.
            String metal = BallCatalog.metalsOfTier(ball.tier()).get(0);
            // An unpainted ancient ball yields bottom, the ancient lid for the ball's stone, and
            // ancient_mechanism.
            if (ball.ancient()) {
                List<String> parts = new java.util.ArrayList<>();
                parts.add(Recipes.id(metal + "_ball_bottom"));
                parts.add(Recipes.id(ItemCatalog.ancientLidName(ball.stone())));
                parts.add(Recipes.id("ancient_mechanism"));
                recipes.add("saw_unpainted_" + ball.key(),
                        Recipes.cuttingParts(Recipes.item(unpainted), parts));
            } else {
                // Sawing returns the first metal of the tier and the ball's lid.
                for (LidColor lid : LidColors.MODERN) {
                    List<String> parts = new java.util.ArrayList<>();
                    parts.add(Recipes.id(metal + "_ball_bottom"));
                    parts.add(Recipes.id(lid.lidItem()));
                    parts.add(mechanismOf(metal));
                    recipes.add("saw_unpainted_" + ball.key() + "_" + lid.id(),
                            Recipes.cuttingParts(withLid(unpainted, lid), parts));
                }
            }
        }
    }

    /**
     * Lid recoloring on shells and armed shells: washing resets the lid to
     * plain, filling with paint recolors it (500 mB from plain, 750 mB otherwise).
     */
    private static void recoloring(RecipeSink recipes) {
        // Recoloring covers shells and armed shells with modern lids. Armed ancient shells get no
        // recolor recipes.
        for (String metal : ItemCatalog.SHELL_METALS) {
            recolor(recipes, ItemCatalog.shellId(metal));
        }
        for (String metal : ItemCatalog.ARMED_SHELL_METALS) {
            recolor(recipes, ItemCatalog.armedShellId(metal));
        }
    }

    private static void recolor(RecipeSink recipes, String itemId) {
        // The first modern color is the reset target for washing and the 500 mB starting point for
        // painting.
        LidColor plain = LidColors.MODERN.get(0);
        for (LidColor from : LidColors.MODERN) {
            if (from != plain) {
                // Every non-plain lid washes back to plain.
                recipes.add("wash_" + itemId + "_" + from.id(),
                        Recipes.splashingJson(withLid(itemId, from), lidded(itemId, plain)));
            }
            // With plain, red and blue this gives two washes and four paints: plain to red, plain
            // to blue, red to blue, blue to red. Painting never targets plain or the current
            // color.
            for (LidColor to : LidColors.MODERN) {
                if (to == plain || to == from) continue;
                recipes.add("paint_" + itemId + "_" + from.id() + "_to_" + to.id(),
                        Recipes.fillingJsonTag(withLid(itemId, from), Recipes.paint(to.id()),
                                from == plain ? LID_PAINT_MILLIBUCKETS : LID_REPAINT_MILLIBUCKETS,
                                lidded(itemId, to)));
            }
        }
    }

    private static JsonObject withLid(String itemId, LidColor lid) {
        // Bare ids get the namespace added. Ids that already contain a colon, such as unpainted
        // ids built by Recipes.id, pass unchanged.
        String id = itemId.contains(":") ? itemId : Recipes.id(itemId);
        return Recipes.itemWith(id, java.util.Map.of("apricogs:lid_color", lid.id()));
    }

    /**
     * Finishing paths: armed shell + stencil (deploying) -> unpainted ball,
     * or directly the ball when the lid already matches its only color;
     * then a paint sequence unpainted -> ball.
     */
    private static void finish(RecipeSink recipes, BallType ball) {
        // Balls with a family go through finishSimple. The rest build their own deploy and paint
        // routes here.
        if (ball.family() != null) {
            finishSimple(recipes, ball);
        } else {
            String unpainted = Recipes.id(ItemCatalog.unpaintedId(ball.key()));
            JsonObject stencil = Recipes.item(Recipes.id(ball.stencilId()));
            // byLid holds only for modern balls that have both paints and slot colors. Only then
            // do the paint colors decide which lids can skip a step.
            boolean byLid = !ball.ancient() && topColor(ball) != null;
            Set<String> colors = byLid ? ball.paints().keySet() : Set.of();
            // Ancient: any armed ancient shell of the tier with the ball's stone lid.
            if (ball.ancient()) {
                // Any armed ancient shell of the tier with the stone as lid color can be the base.
                // A single option is passed as one ingredient, and several are passed as an array.
                JsonArray bases = new JsonArray();
                for (String metal : BallCatalog.metalsOfTier(ball.tier())) {
                    bases.add(Recipes.itemWith(Recipes.id(ItemCatalog.armedAncientShellId(metal)),
                            java.util.Map.of("apricogs:lid_color", ball.stone())));
                }
                recipes.add("ball_unpainted_" + ball.id(),
                        Recipes.deployingJson(
                                bases.size() == 1 ? bases.get(0) : bases,
                                stencil,
                                Recipes.result(unpainted, 1)));
            } else {
                // Modern: one deploying per lid color.
                for (LidColor lid : LidColors.MODERN) {
                    // A lid saves the whole paint sequence only when the ball has exactly one
                    // paint color and the lid is that color. The deploy then yields the finished
                    // ball. Otherwise it yields the unpainted ball keeping the lid. When byLid is
                    // false, colors is empty, so every lid gives an unpainted result.
                    boolean finished = colors.size() == 1 && colors.contains(lid.id());
                    recipes.add(finished
                                    ? "ball_finish_" + ball.id() + "_" + lid.id() + "_lid"
                                    : "ball_unpainted_" + ball.id() + "_" + lid.id(),
                            Recipes.deployingJson(
                                    startingIngredient(ball, other -> other.id().equals(lid.id())),
                                    stencil,
                                    finished
                                            ? Recipes.result(ball.ballItem(), 1)
                                            : lidded(ItemCatalog.unpaintedId(ball.key()), lid)));
                }
            }
            // Without byLid, one sequence applies all paints to the unpainted item, with no lid
            // filter on the input.
            if (!byLid) {
                recipes.add("ball_finish_" + ball.id(),
                        Recipes.sequenceJson(
                                Recipes.item(unpainted),
                                finishSteps(ball, ball.paints()),
                                ball.ballItem(), 1, transitional(ball), 1));
                return;
            }
            // A lid already matching one of the paint colors skips that paint step.
            for (String color : colors) {
                Map<String, Integer> lessPaint = new LinkedHashMap<>(ball.paints());
                lessPaint.remove(color);
                // With one paint color, removing it leaves nothing to do. That case is already
                // covered by the direct finishing deploy.
                if (lessPaint.isEmpty()) continue;
                recipes.add("ball_finish_" + ball.id() + "_" + color + "_lid",
                        Recipes.sequenceJson(
                                unpaintedWith(unpainted, lid -> lid.id().equals(color)),
                                finishSteps(ball, lessPaint),
                                ball.ballItem(), 1, transitional(ball), 1));
            }
            // The fallback accepts only lids outside the paint colors, so no lid matches two
            // finishing sequences.
            recipes.add("ball_finish_" + ball.id(),
                    Recipes.sequenceJson(
                            unpaintedWith(unpainted, lid -> !colors.contains(lid.id())),
                            finishSteps(ball, ball.paints()),
                            ball.ballItem(), 1, transitional(ball), 1));
        }

    }

    private static boolean leader(BallType ball) {
        // Returns true only for the first ball in BallCatalog.ALL with this key, compared by
        // identity. Every caller passes an element of ALL, so the search always finds at least the
        // ball itself.
        return BallCatalog.ALL.stream().filter(b -> b.key().equals(ball.key())).findFirst().orElseThrow() == ball;
    }

    private static void finishSimple(RecipeSink recipes, BallType ball) {
        // Family path: the leader emits the shared unpainted recipe named by key. Every ball of
        // the family still gets its own direct lid finish and paint sequence.
        String unpainted = Recipes.id(ItemCatalog.unpaintedId(ball.key()));
        JsonObject stencil = Recipes.item(Recipes.id(ball.stencilId()));
        // The unpainted ball recipe is shared by every ball with the same key.
        if (leader(ball)) {
            if (ball.ancient()) {
                JsonArray bases = new JsonArray();
                for (String metal : BallCatalog.metalsOfTier(ball.tier())) {
                    bases.add(Recipes.itemWith(Recipes.id(ItemCatalog.armedAncientShellId(metal)),
                            java.util.Map.of("apricogs:lid_color", ball.stone())));
                }
                recipes.add("ball_unpainted_" + ball.key(),
                        Recipes.deployingJson(
                                bases.size() == 1 ? bases.get(0) : bases, stencil,
                                Recipes.result(unpainted, 1)));
            } else {
                // A modern unpainted ball starts only from armed shells with the plain lid, and
                // the result keeps the plain lid.
                recipes.add("ball_unpainted_" + ball.key(),
                        Recipes.deployingJson(
                                startingIngredient(ball, lid -> lid.id().equals("plain")), stencil,
                                lidded(ItemCatalog.unpaintedId(ball.key()), LidColors.MODERN.get(0))));
            }
        }
        // Modern balls can also be finished directly with a matching lid.
        if (!ball.ancient()) {
            // A shell whose lid equals the ball's single color is finished in one deploy.
            recipes.add("ball_finish_" + ball.id() + "_lid",
                    Recipes.deployingJson(
                            startingIngredient(ball, lid -> lid.id().equals(ball.singleColor())),
                            stencil,
                            Recipes.result(ball.ballItem(), 1)));
        }
        // Paint sequence from the unpainted item with no lid filter, applying every paint in the
        // map.
        recipes.add("ball_finish_" + ball.id(),
                Recipes.sequenceJson(
                        Recipes.item(unpainted),
                        finishSteps(ball, ball.paints()),
                        ball.ballItem(), 1, transitional(ball), 1));
    }

    /** Unpainted-ball ingredient matching any lid color accepted by the predicate. */
    private static JsonElement unpaintedWith(String unpainted,
                                             Predicate<LidColor> lids) {
        // Collects one variant per modern lid accepted by the predicate. One match is returned
        // alone, and zero or several as an array.
        JsonArray balls = new JsonArray();
        for (LidColor lid : LidColors.MODERN) {
            if (lids.test(lid)) {
                balls.add(Recipes.itemWith(unpainted,
                        java.util.Map.of("apricogs:lid_color", lid.id())));
            }
        }
        return balls.size() == 1 ? balls.get(0) : balls;
    }

    private static String topColor(BallType ball) {
        // Returns null when paints or slot colors are empty. finish only checks this for null and
        // does not use the color.
        if (ball.paints().isEmpty() || ball.slotColors().isEmpty()) return null;
        return ball.slotColors().get(0);
    }

    private static String transitional(BallType ball) {
        // The unfinished item for the key is the transitional item in every paint sequence.
        return Recipes.id(ItemCatalog.unfinishedId(ball.key()));
    }

    private static java.util.List<JsonObject> finishSteps(BallType ball, Map<String, Integer> paints) {
        java.util.List<JsonObject> steps = new ArrayList<>();
        String transitional = transitional(ball);
        // master and beast ignore the paints map and use fixed steps. Every other ball fills once
        // per map entry, in the map's iteration order.
        switch (ball.id()) {
            case "master" -> {
                // master fills pink paint at 500 mB, then presses.
                steps.add(Recipes.fillTagStep(transitional, Recipes.paint("pink"), LID_PAINT_MILLIBUCKETS));
                steps.add(Recipes.pressStep(transitional));
            }
            case "beast" -> {
                // beast deploys an echo shard, then a gold nugget.
                steps.add(Recipes.deployStep(transitional, List.of("minecraft:echo_shard"), false));
                steps.add(Recipes.deployStep(transitional, List.of("minecraft:gold_nugget"), false));
            }
            // One fill step per paint color.
            default -> paints.forEach((color, millibuckets) ->
                    steps.add(Recipes.fillTagStep(transitional, Recipes.paint(color), millibuckets)));
        }
        return steps;
    }

    /**
     * Starting ingredient: every armed shell of the ball's tier, with each
     * lid color accepted by the predicate.
     */
    private static JsonElement startingIngredient(BallType ball,
                                                  Predicate<LidColor> lids) {
        // Crosses every armed shell of the tier with every accepted lid. Two tier metals and one
        // accepted lid give a two-element array.
        JsonArray shells = new JsonArray();
        for (String shell : startingShells(ball)) {
            for (LidColor lid : LidColors.MODERN) {
                if (lids.test(lid)) {
                    shells.add(Recipes.itemWith(shell,
                            java.util.Map.of("apricogs:lid_color", lid.id())));
                }
            }
        }
        return shells.size() == 1 ? shells.get(0) : shells;
    }

    /** Armed shells that can start a ball of this tier. */
    private static List<String> startingShells(BallType ball) {
        // Maps each tier metal to its armed shell id in the tier's metal order.
        return BallCatalog.metalsOfTier(ball.tier()).stream()
                .map(metal -> Recipes.id(ItemCatalog.armedShellId(metal)))
                .toList();
    }

    /** Stencil compacting recipes, one set per ball key. */
    private static void stencil(RecipeSink recipes, BallType ball) {
        // Runs once per key. The recipe accepts any ball item sharing the key as its second input.
        if (!leader(ball)) return;
        List<String> balls = BallCatalog.ALL.stream()
                .filter(b -> b.key().equals(ball.key()))
                .map(BallType::ballItem)
                .toList();
        // The iron-plate stencil recipe carries no load condition.
        recipes.add("stencil_" + ball.key(),
                Recipes.compacting(List.of(List.of("#c:plates/iron"), balls), Recipes.id(ball.stencilId())));
        // Zinc variant, only loaded when the zinc plate tag is not empty.
        JsonObject zinc = Recipes.compacting(
                List.of(List.of("#c:plates/zinc"), balls), Recipes.id(ball.stencilId()));
        // The condition tag_empty on c:plates/zinc, wrapped in neoforge:not, loads the zinc copy
        // only when the zinc plate tag has entries.
        JsonObject empty = new JsonObject();
        empty.addProperty("type", "neoforge:tag_empty");
        empty.addProperty("tag", "c:plates/zinc");
        JsonObject notEmpty = new JsonObject();
        notEmpty.addProperty("type", "neoforge:not");
        notEmpty.add("value", empty);
        zinc.add("neoforge:conditions", Recipes.array(notEmpty));
        recipes.add("stencil_" + ball.key() + "_zinc", zinc);
    }
}
