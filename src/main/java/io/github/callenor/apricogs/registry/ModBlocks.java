/*
 * Declares every block the mod registers and sorts each into one of three ordered lookup maps.
 * Each helper (candy, ore, origin) adds a named supplier to the shared BLOCKS register and records
 * the returned handle in its family map. Glass goes through candy, so every glass variant also
 * lands in CANDY_BLOCKS. Static fields initialize top to bottom, so each map must exist before the
 * first helper call that fills it. The block objects themselves are built later, when the register
 * invokes the suppliers.
 */
package io.github.callenor.apricogs.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Shared register for all blocks under the apricogs namespace; every helper below registers
     * through it.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("apricogs");
    /**
     * Candy-family handles keyed by registry name, in registration order; it is declared before
     * the first candy call because that helper writes into it during static initialization and
     * would otherwise meet a null map.
     */
    public static final Map<String, DeferredBlock<? extends Block>> CANDY_BLOCKS = new LinkedHashMap<>();
    /**
     * The only candy block with its own class; the other candy blocks use plain vanilla block
     * classes.
     */
    public static final DeferredBlock<Block> EXP_CANDY_BLOCK = candy("exp_candy_block", () -> new ExpCandyBlock(candyProperties()));
    public static final DeferredBlock<Block> SMOOTH_EXP_CANDY_BLOCK = candy("smooth_exp_candy_block", () -> new Block(candyProperties()));
    /**
     * The stair supplier reads the smooth block only when the register runs it, and the smooth
     * block is registered first because it is declared first; calling get() outside the supplier
     * during static initialization would fail because nothing is registered yet.
     */
    public static final DeferredBlock<StairBlock> SMOOTH_EXP_CANDY_STAIRS = candy("smooth_exp_candy_stairs", () -> new StairBlock(SMOOTH_EXP_CANDY_BLOCK.get().defaultBlockState(), candyProperties()));
    public static final DeferredBlock<SlabBlock> SMOOTH_EXP_CANDY_SLAB = candy("smooth_exp_candy_slab", () -> new SlabBlock(candyProperties()));
    public static final DeferredBlock<Block> POLISHED_EXP_CANDY = candy("polished_exp_candy", () -> new Block(candyProperties()));
    public static final DeferredBlock<StairBlock> POLISHED_EXP_CANDY_STAIRS = candy("polished_exp_candy_stairs", () -> new StairBlock(POLISHED_EXP_CANDY.get().defaultBlockState(), candyProperties()));
    public static final DeferredBlock<SlabBlock> POLISHED_EXP_CANDY_SLAB = candy("polished_exp_candy_slab", () -> new SlabBlock(candyProperties()));
    public static final DeferredBlock<WallBlock> POLISHED_EXP_CANDY_WALL = candy("polished_exp_candy_wall", () -> new WallBlock(candyProperties()));
    public static final DeferredBlock<Block> CHISELED_POLISHED_EXP_CANDY = candy("chiseled_polished_exp_candy", () -> new Block(candyProperties()));
    public static final DeferredBlock<Block> EXP_CANDY_BRICKS = candy("exp_candy_bricks", () -> new Block(candyProperties()));
    public static final DeferredBlock<StairBlock> EXP_CANDY_BRICK_STAIRS = candy("exp_candy_brick_stairs", () -> new StairBlock(EXP_CANDY_BRICKS.get().defaultBlockState(), candyProperties()));
    public static final DeferredBlock<SlabBlock> EXP_CANDY_BRICK_SLAB = candy("exp_candy_brick_slab", () -> new SlabBlock(candyProperties()));
    public static final DeferredBlock<WallBlock> EXP_CANDY_BRICK_WALL = candy("exp_candy_brick_wall", () -> new WallBlock(candyProperties()));
    public static final DeferredBlock<Block> CHISELED_EXP_CANDY_BRICKS = candy("chiseled_exp_candy_bricks", () -> new Block(candyProperties()));
    /**
     * Ore handles keyed by name, created before the first ore call for the same reason as
     * CANDY_BLOCKS.
     */
    public static final Map<String, DeferredBlock<DropExperienceBlock>> ORE_BLOCKS = new LinkedHashMap<>();
    /**
     * Hardness differs per stone type (stone 6.0, deepslate 7.5, nether 4.0), while blast
     * resistance stays at 6.0 for every ore.
     */
    public static final DeferredBlock<DropExperienceBlock> ORIGIN_ORE = ore("origin_ore", 6.0F, SoundType.STONE);
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_ORIGIN_ORE = ore("deepslate_origin_ore", 7.5F, SoundType.DEEPSLATE);
    public static final DeferredBlock<DropExperienceBlock> NETHER_ORIGIN_ORE = ore("nether_origin_ore", 4.0F, SoundType.NETHER_ORE);

    static {
        // Ores for other mods' stone types are registered only when that mod is present and get no
        // field, so callers reach them by name through ORE_BLOCKS; the map holds three entries
        // with neither mod loaded and six with both.
        if (ModList.get().isLoaded("deeperdarker")) {
            ore("sculk_stone_origin_ore", 6.0F, SoundType.STONE);
            ore("gloomslate_origin_ore", 7.5F, SoundType.DEEPSLATE);
        }
        if (ModList.get().isLoaded("aether")) ore("holystone_origin_ore", 6.0F, SoundType.STONE);
    }

    /**
     * Declared after the conditional ores but before the first origin call, which fills it.
     */
    public static final Map<String, DeferredBlock<? extends Block>> ORIGIN_BLOCKS = new LinkedHashMap<>();
    public static final DeferredBlock<Block> RAW_ORIGIN_BLOCK = origin("raw_origin_block", () -> new RotatedTextureBlock(originProperties()));
    public static final DeferredBlock<Block> ORIGIN_BLOCK = origin("origin_block", () -> new Block(originProperties()));
    public static final DeferredBlock<Block> SMOOTH_ORIGIN_BLOCK = origin("smooth_origin_block", () -> new Block(originProperties()));
    /**
     * Same lazy base-block lookup as the candy stairs; the base must stay declared above its
     * stair.
     */
    public static final DeferredBlock<StairBlock> SMOOTH_ORIGIN_STAIRS = origin("smooth_origin_stairs", () -> new StairBlock(SMOOTH_ORIGIN_BLOCK.get().defaultBlockState(), originProperties()));
    public static final DeferredBlock<SlabBlock> SMOOTH_ORIGIN_SLAB = origin("smooth_origin_slab", () -> new SlabBlock(originProperties()));
    public static final DeferredBlock<Block> POLISHED_ORIGIN = origin("polished_origin", () -> new Block(originProperties()));
    public static final DeferredBlock<StairBlock> POLISHED_ORIGIN_STAIRS = origin("polished_origin_stairs", () -> new StairBlock(POLISHED_ORIGIN.get().defaultBlockState(), originProperties()));
    public static final DeferredBlock<SlabBlock> POLISHED_ORIGIN_SLAB = origin("polished_origin_slab", () -> new SlabBlock(originProperties()));
    public static final DeferredBlock<WallBlock> POLISHED_ORIGIN_WALL = origin("polished_origin_wall", () -> new WallBlock(originProperties()));
    public static final DeferredBlock<Block> CHISELED_POLISHED_ORIGIN = origin("chiseled_polished_origin", () -> new Block(originProperties()));
    public static final DeferredBlock<Block> ORIGIN_BRICKS = origin("origin_bricks", () -> new Block(originProperties()));
    public static final DeferredBlock<StairBlock> ORIGIN_BRICK_STAIRS = origin("origin_brick_stairs", () -> new StairBlock(ORIGIN_BRICKS.get().defaultBlockState(), originProperties()));
    public static final DeferredBlock<SlabBlock> ORIGIN_BRICK_SLAB = origin("origin_brick_slab", () -> new SlabBlock(originProperties()));
    public static final DeferredBlock<WallBlock> ORIGIN_BRICK_WALL = origin("origin_brick_wall", () -> new WallBlock(originProperties()));
    public static final DeferredBlock<Block> CHISELED_ORIGIN_BRICKS = origin("chiseled_origin_bricks", () -> new Block(originProperties()));

    /**
     * Pink glass is the base Exp. Candy glass under its own name, and going through candy puts it
     * in CANDY_BLOCKS as well.
     */
    public static final DeferredBlock<ExpCandyGlassBlock> EXP_CANDY_GLASS = glass("exp_candy_glass", DyeColor.PINK);
    /**
     * Holds every dye color except pink, each also present in CANDY_BLOCKS under its name.
     */
    public static final Map<DyeColor, DeferredBlock<ExpCandyGlassBlock>> COLORED_GLASS = coloredGlass();

    private ModBlocks() {
    }

    /**
     * Builds a fresh Properties on each call so no two blocks share one mutable builder.
     */
    private static BlockBehaviour.Properties candyProperties() {
        return BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PINK).strength(2.0F, 6.0F).sound(ModSounds.CANDY);
    }

    private static BlockBehaviour.Properties originProperties() {
        // Needs the right tool to drop anything, with hardness 30 and blast resistance 600.
        return BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).requiresCorrectToolForDrops().strength(30.0F, 600.0F).sound(SoundType.NETHERITE_BLOCK);
    }

    private static <B extends Block> DeferredBlock<B> origin(String name, Supplier<B> block) {
        DeferredBlock<B> deferred = BLOCKS.register(name, block);
        ORIGIN_BLOCKS.put(name, deferred);
        return deferred;
    }

    private static DeferredBlock<DropExperienceBlock> ore(String name, float hardness, SoundType sound) {
        // Each ore drops between 3 and 7 experience inclusive, uses the stone map color and needs
        // the correct tool; only hardness and sound vary per call.
        DeferredBlock<DropExperienceBlock> ore = BLOCKS.register(name, () -> new DropExperienceBlock(UniformInt.of(3, 7), BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(hardness, 6.0F).sound(sound)));
        ORE_BLOCKS.put(name, ore);
        return ore;
    }

    private static <B extends Block> DeferredBlock<B> candy(String name, Supplier<B> block) {
        DeferredBlock<B> deferred = BLOCKS.register(name, block);
        CANDY_BLOCKS.put(name, deferred);
        return deferred;
    }

    private static DeferredBlock<ExpCandyGlassBlock> glass(String name, DyeColor color) {
        // strength(0.3F) sets hardness and blast resistance both to 0.3; the false predicates stop
        // mobs from spawning on the glass, powering through it, suffocating in it or having their
        // view blocked, and noOcclusion lets neighbouring faces render through it.
        return candy(name, () -> new ExpCandyGlassBlock(color, BlockBehaviour.Properties.of().mapColor(color).strength(0.3F).sound(ModSounds.GLASS).noOcclusion().isValidSpawn((state, level, pos, entity) -> false).isRedstoneConductor((state, level, pos) -> false).isSuffocating((state, level, pos) -> false).isViewBlocking((state, level, pos) -> false)));
    }

    private static Map<DyeColor, DeferredBlock<ExpCandyGlassBlock>> coloredGlass() {
        Map<DyeColor, DeferredBlock<ExpCandyGlassBlock>> glass = new LinkedHashMap<>();
        for (DyeColor color : DyeColor.values()) {
            // Pink is skipped because EXP_CANDY_GLASS already covers it; other colors get names
            // like red_exp_candy_glass, which is the key other code uses to find them in
            // CANDY_BLOCKS.
            if (color != DyeColor.PINK) glass.put(color, glass(color.getName() + "_exp_candy_glass", color));
        }
        return glass;
    }
}
