package io.github.callenor.apricogs.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;
import net.neoforged.neoforge.fluids.FluidType;

/** Fluid interactions: lava meeting a water-like mod fluid turns into obsidian (lava source) or
 *  cobblestone, and molten rare candy solidifies on contact with poison, dye and cold fluids. */
public final class ModFluidInteractions {
    /**
     * Fluid temperature in kelvin. Fluids below 400 count as cold.
     */
    private static final int COLD_KELVIN = 400;

    private ModFluidInteractions() {
    }

    /**
     * Only water-like mod fluids are handled. A lava source becomes obsidian and flowing lava
     * becomes cobblestone.
     */
    private static void registerLava() {
        for (ModFluids.Entry fluid : ModFluids.all()) {
            if (!ModFluids.isWaterLike(fluid.name())) continue;
            FluidInteractionRegistry.addInteraction(NeoForgeMod.LAVA_TYPE.value(),
                    new FluidInteractionRegistry.InteractionInformation(fluid.type().get(), lava ->
                            (lava.isSource() ? Blocks.OBSIDIAN : Blocks.COBBLESTONE).defaultBlockState()));
        }
    }

    public static void register(FMLCommonSetupEvent event) {
        // Queued onto the main thread, because common setup runs in parallel across mods.
        event.enqueueWork(() -> {
            registerLava();
            FluidType molten = ModFluids.MOLTEN_RARE_CANDY.type().get();
            // Molten rare candy: poison -> crying obsidian, dye fluids -> glass of that color,
            // cold fluid -> Exp. Candy block (source) or Exp. Candy glass (flowing).
            FluidInteractionRegistry.addInteraction(molten, new FluidInteractionRegistry.InteractionInformation(
                    (level, current, pos, state) -> isPoison(level.getFluidState(pos)), ignored -> Blocks.CRYING_OBSIDIAN.defaultBlockState()));
            // The block is placed directly here, since the glass color depends on the neighbouring
            // fluid and cannot be a fixed state.
            FluidInteractionRegistry.addInteraction(molten, new FluidInteractionRegistry.InteractionInformation(
                    (level, current, pos, state) -> dyeOf(level.getFluidState(pos)) != null, (level, current, pos, state) -> {
                        DyeColor color = dyeOf(level.getFluidState(pos));
                        level.setBlockAndUpdate(current, glass(color).defaultBlockState());
                    }));
            // A molten source touching a cold fluid becomes an Exp. Candy block, while flowing
            // molten candy becomes Exp. Candy glass.
            FluidInteractionRegistry.addInteraction(molten, new FluidInteractionRegistry.InteractionInformation(
                    (level, current, pos, state) -> state.isSource() && isCold(level.getFluidState(pos)),
                    ModBlocks.EXP_CANDY_BLOCK.get().defaultBlockState()));
            FluidInteractionRegistry.addInteraction(molten, new FluidInteractionRegistry.InteractionInformation(
                    (level, current, pos, state) -> !state.isSource() && isCold(level.getFluidState(pos)),
                    ModBlocks.EXP_CANDY_GLASS.get().defaultBlockState()));
        });
    }

    /** A non-empty fluid other than molten rare candy, colder than COLD_KELVIN and not poison. */
    private static boolean isCold(FluidState state) {
        if (state.isEmpty()) return false;
        FluidType type = state.getFluidType();
        // Excluding molten rare candy keeps two molten candy fluids from solidifying each other.
        // Excluding poison keeps poison on its own crying obsidian rule.
        return type != ModFluids.MOLTEN_RARE_CANDY.type().get() && type.getTemperature() < COLD_KELVIN && !isPoison(state);
    }

    /** Deep Aether's poison fluids. */
    private static boolean isPoison(FluidState state) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(state.getType());
        return id.getNamespace().equals("deep_aether") && id.getPath().contains("poison");
    }

    /** The dye color a colored fluid carries, read from its registry path, or null. */
    private static DyeColor dyeOf(FluidState state) {
        if (state.isEmpty()) return null;
        String path = BuiltInRegistries.FLUID.getKey(state.getType()).getPath();
        // A cheap filter that runs before the per-color comparisons.
        if (!path.contains("dye") && !path.contains("paint") && !path.contains("aprijuice")) return null;
        // Every "flowing_" is removed, so flowing and still variants map to the same color. For
        // example, "flowing_red_dye" becomes "red_dye", which gives RED.
        path = path.replace("flowing_", "");
        for (DyeColor color : DyeColor.values()) {
            String name = color.getName();
            // accepted forms: <c>_dye, dye_<c>, <c>_aprijuice..., <c>_paint..., <c>_dye_still
            if (path.equals(name + "_dye") || path.equals("dye_" + name) || path.startsWith(name + "_aprijuice")
                    || path.startsWith(name + "_paint") || path.equals(name + "_dye_still")) return color;
        }
        return null;
    }

    private static Block glass(DyeColor color) {
        // Pink has no entry under the "<color>_exp_candy_glass" pattern in the color map and uses
        // EXP_CANDY_GLASS directly. Every other color is looked up by that name in CANDY_BLOCKS.
        return color == DyeColor.PINK ? ModBlocks.EXP_CANDY_GLASS.get() : ModBlocks.CANDY_BLOCKS.get(color.getName() + "_exp_candy_glass").get();
    }

}
