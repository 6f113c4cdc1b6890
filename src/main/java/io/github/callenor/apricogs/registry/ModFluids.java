/*
 * Declares each liquid of the mod and registers a fluid type, a source fluid, a flowing fluid, a
 * liquid block and a bucket for it. Each public Entry constant is built during static
 * initialisation, in declaration order. A factory (potion, vitamin or aprijuice) or builder
 * directly sets up a Builder, and build() registers its parts into FLUID_TYPES, FLUIDS,
 * ModBlocks.BLOCKS and ModItems.ITEMS. build() also appends the result to ALL. The registered
 * objects are made lazily by suppliers that share one BaseFlowingFluid.Properties per liquid, so
 * the source and flowing fluids see the same block and bucket.
 */
package io.github.callenor.apricogs.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathType;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Every liquid of the mod: the liquid potions and vitamins, zinc, molten rare
 * candy, berry juice and the aprijuice paints. Each gets a {@link FluidType},
 * a source/flowing fluid pair, a block and a bucket.
 */
public final class ModFluids {

    /**
     * Must stay declared above every Entry constant: static fields initialise in textual order,
     * and build() calls FLUID_TYPES.register, so an Entry placed above this field would see it
     * still null.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, "apricogs");
    /**
     * Holds two fluids per liquid: the source under the liquid's name and the flowing form under
     * "flowing_" plus that name.
     */
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(BuiltInRegistries.FLUID, "apricogs");

    /**
     * One complete liquid: its registered parts and its still and flowing
     * textures.
     */
    public record Entry(
            String name,
            DeferredHolder<FluidType, FluidType> type,
            DeferredHolder<Fluid, FlowingFluid> source,
            DeferredHolder<Fluid, FlowingFluid> flowing,
            DeferredBlock<LiquidBlock> block,
            DeferredItem<BucketItem> bucket,
            ResourceLocation stillTexture,
            ResourceLocation flowingTexture
    ) {}

    /**
     * Filled by build() while the Entry constants initialise, so it is declared before them;
     * moving it below them would leave it null when the first build() runs.
     */
    private static final List<Entry> ALL = new ArrayList<>();

    /**
     * Returns a fresh immutable snapshot in declaration order, so callers cannot add to or remove
     * from the registration list.
     */
    public static List<Entry> all() {
        return List.copyOf(ALL);
    }

    // --- Liquid potions.

    public static final Entry LIQUID_MEDICINAL_BREW = potion("liquid_medicinal_brew", "medicinalbrew").build();
    /**
     * Potion textures are derived from the second argument, so "potion" resolves to
     * apricogs:block/potionstill and apricogs:block/potionflow.
     */
    public static final Entry LIQUID_POTION = potion("liquid_potion", "potion").build();
    public static final Entry LIQUID_SUPER_POTION = potion("liquid_super_potion", "superpotion").build();
    public static final Entry LIQUID_HYPER_POTION = potion("liquid_hyper_potion", "hyperpotion").build();
    public static final Entry LIQUID_MAX_POTION = potion("liquid_max_potion", "maxpotion").build();
    public static final Entry LIQUID_FULL_RESTORE = potion("liquid_full_restore", "fullrestore").build();
    public static final Entry LIQUID_ANTIDOTE = potion("liquid_antidote", "antidote").build();
    public static final Entry LIQUID_AWAKENING = potion("liquid_awakening", "awakening").build();
    public static final Entry LIQUID_BURN_HEAL = potion("liquid_burn_heal", "burnheal").build();
    public static final Entry LIQUID_ICE_HEAL = potion("liquid_ice_heal", "iceheal").build();
    public static final Entry LIQUID_PARALYZE_HEAL = potion("liquid_paralyze_heal", "paralyzeheal").build();
    public static final Entry LIQUID_FULL_HEAL = potion("liquid_full_heal", "fullheal").build();
    public static final Entry LIQUID_ETHER = potion("liquid_ether", "ether").build();
    public static final Entry LIQUID_MAX_ETHER = potion("liquid_max_ether", "maxether").build();
    public static final Entry LIQUID_ELIXIR = potion("liquid_elixir", "elixer").build();
    public static final Entry LIQUID_MAX_ELIXIR = potion("liquid_max_elixir", "maxelixir").build();

    // --- Vitamin liquids.

    public static final Entry IRON = vitamin("iron", "ironpillsstill").build();
    /**
     * Vitamin textures are given as the still name, and the flowing one swaps "still" for "flow":
     * "calciumpillsstill" becomes "calciumpillsflow".
     */
    public static final Entry CALCIUM = vitamin("calcium", "calciumpillsstill").build();
    public static final Entry CARBOS = vitamin("carbos", "carbospillsstill").build();
    public static final Entry HP_UP = vitamin("hp_up", "hpuppillsstill").build();
    public static final Entry PP_MAX = vitamin("pp_max", "ppmaxpillsstill").build();
    public static final Entry PP_UP = vitamin("pp_up", "ppuppillsstill").build();
    /**
     * With no "pills" in the texture, "proteinstill" yields the flowing texture "proteinflow".
     */
    public static final Entry PROTEIN = vitamin("protein", "proteinstill").build();

    // --- Apricogs liquids.

    /** Zinc. */
    public static final Entry ZINC = builder(
            "zinc", "zincpillsstill", "zincpillsflow")
            .explosionResistance(100.0F).blockStrength(100.0F).build();

    /** Melted rare candy. */
    public static final Entry MOLTEN_RARE_CANDY = builder(
            "molten_rare_candy", "rarecandy", "rarecandyflow")
            .explosionResistance(100.0F).blockStrength(100.0F)
            .motionScale(0.002).moltenCandy().build();

    /** Berry juice. */
    public static final Entry BERRY_JUICE = builder(
            "berry_juice", "berryjuicestill", "berryjuiceflow")
            .explosionResistance(100.0F).blockStrength(100.0F).build();

    // --- Aprijuice paints.

    public static final Entry BLACK_PAINT = aprijuice("black_aprijuice", "blackaprijuice").build();
    /**
     * An aprijuice uses its texture name unchanged as the still texture and appends "flow" for the
     * flowing one, e.g. "whiteaprijuiceflow". Its "_aprijuice" suffix also makes isWaterLike true.
     */
    public static final Entry WHITE_PAINT = aprijuice("white_aprijuice", "whiteaprijuice").build();
    public static final Entry PINK_PAINT = aprijuice("pink_aprijuice", "pinkaprijuice").build();
    public static final Entry BLUE_PAINT = aprijuice("blue_aprijuice", "blueaprijuice").build();
    public static final Entry GREEN_PAINT = aprijuice("green_aprijuice", "greenaprijuice").build();
    public static final Entry YELLOW_PAINT = aprijuice("yellow_aprijuice", "yellowaprijuice").build();
    public static final Entry RED_PAINT = aprijuice("red_aprijuice", "redaprijuice").build();

    /**
     * Potions get 1,000,000 explosion resistance and block strength, and a light level of 1 on
     * both the fluid type and the block. They keep the default motion scale and slope search.
     */
    private static Builder potion(String name, String texture) {
        return builder(name, texture + "still", texture + "flow")
                .explosionResistance(1_000_000.0F)
                .blockStrength(1_000_000.0F)
                .typeLight(1)
                .blockLight(1);
    }

    /** A vitamin liquid: no motion, short slope search. */
    private static Builder vitamin(String name, String texture) {
        // String.replace swaps every occurrence of "still", so a texture name with "still" inside
        // it twice would change in both places.
        return builder(name, texture, texture.replace("still", "flow"))
                .explosionResistance(100.0F)
                .blockStrength(100.0F)
                .motionScale(0.0)
                .slopeFindDistance(1);
    }

    /** An aprijuice paint. */
    private static Builder aprijuice(String name, String texture) {
        // Only the still texture is taken as given; the flowing one is the same name with "flow"
        // appended.
        return builder(name, texture, texture + "flow")
                .explosionResistance(100.0F)
                .blockStrength(100.0F);
    }

    /**
     * Used directly for liquids whose still and flowing texture names don't follow a factory's
     * pattern, such as zinc's "zincpillsflow".
     */
    private static Builder builder(String name, String stillTexture, String flowingTexture) {
        return new Builder(name, stillTexture, flowingTexture);
    }

    // =========================================================================
    // Builder: type, source/flowing pair, block and bucket from one spec.
    // =========================================================================

    /**
     * Registers the whole stack of a liquid. {@code explosionResistance} and
     * {@code blockStrength} are 100 for every liquid but the potions.
     */
    private static final class Builder {

        private final String name;
        private final String stillTexture;
        private final String flowingTexture;
        /**
         * Starts at 0 when unset; every factory and every direct builder call in this class sets
         * it and blockStrength before build().
         */
        private float explosionResistance;
        private float blockStrength;
        /**
         * Default current push for liquids that don't call motionScale: vitamins override it to 0
         * and molten rare candy to 0.002.
         */
        private double motionScale = 0.007;
        /**
         * 0 means the fluid type's light level is left unset, since typeProperties only applies it
         * when it is positive.
         */
        private int typeLight;
        private int blockLight;
        /**
         * -1 marks "not set": build() passes a slope find distance to the fluid properties only
         * when this is 0 or more, so other liquids keep the library default.
         */
        private int slopeFindDistance = -1;
        private boolean moltenCandy;

        private Builder(String name, String stillTexture, String flowingTexture) {
            this.name = name;
            this.stillTexture = stillTexture;
            this.flowingTexture = flowingTexture;
        }

        Builder explosionResistance(float value) {
            this.explosionResistance = value;
            return this;
        }

        Builder blockStrength(float value) {
            this.blockStrength = value;
            return this;
        }

        Builder motionScale(double value) {
            this.motionScale = value;
            return this;
        }

        Builder typeLight(int level) {
            this.typeLight = level;
            return this;
        }

        Builder blockLight(int level) {
            this.blockLight = level;
            return this;
        }

        Builder slopeFindDistance(int value) {
            this.slopeFindDistance = value;
            return this;
        }

        /** Molten rare candy: not swimmable, paths like lava, slow to spread, uses its own block. */
        Builder moltenCandy() {
            this.moltenCandy = true;
            return this;
        }

        /**
         * Creates holders for the type and both fluids by key before they are registered. This
         * lets the block, the bucket and the shared fluid properties refer to them. The same names
         * are then registered, and the result is recorded in ALL. Each call registers new ids, so
         * building the same name twice would register duplicates.
         */
        Entry build() {
            ResourceLocation typeId = ResourceLocation.fromNamespaceAndPath("apricogs", name);
            ResourceLocation flowingId = ResourceLocation.fromNamespaceAndPath("apricogs", "flowing_" + name);
            // DeferredHolder.create only names a registry entry; it resolves to whatever is later
            // registered under apricogs:<name>, which the FLUID_TYPES.register call below
            // provides.
            DeferredHolder<FluidType, FluidType> type =
                    DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, typeId);
            DeferredHolder<Fluid, FlowingFluid> source =
                    DeferredHolder.create(Registries.FLUID, typeId);
            DeferredHolder<Fluid, FlowingFluid> flowing =
                    DeferredHolder.create(Registries.FLUID, flowingId);

            // The supplier runs only when the block registry fires, by which point source.get()
            // can resolve. The block registers under the bare liquid name, the same path as the
            // fluid.
            DeferredBlock<LiquidBlock> liquidBlock = ModBlocks.BLOCKS.register(name,
                    () -> moltenCandy
                            ? new MoltenCandyBlock(source.get(), blockProperties())
                            : new LiquidBlock(source.get(), blockProperties()));
            // The bucket item id is the liquid name plus "_bucket", e.g. liquid_potion_bucket. It
            // stacks to 1 and leaves an empty bucket as its crafting remainder.
            DeferredItem<BucketItem> bucket = ModItems.ITEMS.register(name + "_bucket",
                    () -> new BucketItem(source.get(),
                            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

            // One Properties object feeds both the Source and the Flowing fluid suppliers, so any
            // setting made on it before registration applies to both.
            BaseFlowingFluid.Properties props = new BaseFlowingFluid.Properties(type, source, flowing)
                    .explosionResistance(explosionResistance)
                    .block(liquidBlock)
                    .bucket(bucket);
            if (slopeFindDistance >= 0) props.slopeFindDistance(slopeFindDistance);
            // Molten rare candy ticks every 40 game ticks and loses two levels per block, so it
            // spreads more slowly and not as far.
            if (moltenCandy) props.tickRate(40).levelDecreasePerBlock(2);

            // These register calls use exactly name and "flowing_" + name, the same ids the
            // holders above were created with; changing one without the other would leave those
            // holders pointing at nothing.
            Entry entry = new Entry(name,
                    FLUID_TYPES.register(name, () -> new FluidType(typeProperties())),
                    FLUIDS.register(name, () -> new BaseFlowingFluid.Source(props)),
                    FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(props)),
                    liquidBlock,
                    bucket,
                    ResourceLocation.fromNamespaceAndPath("apricogs", "block/" + stillTexture),
                    ResourceLocation.fromNamespaceAndPath("apricogs", "block/" + flowingTexture));
            ALL.add(entry);
            return entry;
        }

        /**
         * Built inside the FluidType supplier, so it reads the builder's fields at registration
         * time, after every chained setter has run.
         */
        private FluidType.Properties typeProperties() {
            FluidType.Properties p = FluidType.Properties.create();
            if (moltenCandy) {
                // Molten sugar: no swimming or drowning, pathed like lava.
                p.canSwim(false).canDrown(false)
                        .pathType(PathType.LAVA).adjacentPathType(null);
            } else {
                // Water-like: no fall damage, extinguishes fire, carries boats, hydrates.
                p.fallDistanceModifier(0)
                        .canExtinguish(true).supportsBoating(true).canHydrate(true);
            }
            p.motionScale(motionScale);
            // A light level of 0 is never applied, so only the potions, with typeLight 1, set it.
            if (typeLight > 0) p.lightLevel(typeLight);
            return p.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)
                    .sound(SoundActions.FLUID_VAPORIZE, SoundEvents.FIRE_EXTINGUISH);
        }

        /**
         * Called from the block supplier at registration time; the block has no collision and no
         * loot table, is destroyed when pushed, and can be replaced by placing a block into it.
         */
        private BlockBehaviour.Properties blockProperties() {
            // The light level is copied into a local so the per-state light function returns that
            // fixed value for every block state.
            int light = blockLight;
            return BlockBehaviour.Properties.of()
                    .mapColor(moltenCandy ? MapColor.FIRE : MapColor.WATER)
                    .strength(blockStrength)
                    .lightLevel(state -> light)
                    .noCollission()
                    .noLootTable()
                    .liquid()
                    .pushReaction(PushReaction.DESTROY)
                    .sound(SoundType.EMPTY)
                    .replaceable();
        }
    }

    /** Whether a liquid counts as water-like: the medicinal brew, berry juice and the aprijuices. */
    public static boolean isWaterLike(String name) {
        // Decided by name alone, not by the fluid's type properties: "red_aprijuice" matches the
        // suffix and "liquid_potion" matches nothing, so it returns false.
        return name.equals("liquid_medicinal_brew")
                || name.equals("berry_juice")
                || name.endsWith("_aprijuice");
    }

    private ModFluids() {
    }
}
