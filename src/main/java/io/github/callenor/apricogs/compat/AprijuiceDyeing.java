package io.github.callenor.apricogs.compat;

import io.github.callenor.apricogs.registry.ModFluids;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Dyeing with aprijuice in a spout (FillingBySpoutMixin). An item is dyed inside its colour
 * family: the items of one namespace named COLOUR_BASE, as the game names white_wool and red_wool,
 * plus the uncoloured BASE itself (exp_candy_glass beside red_exp_candy_glass). A family is
 * recognised by its white member, so red_sand or brown_mushroom are no family.
 */
public final class AprijuiceDyeing {

    private static final String SUFFIX = "_aprijuice";

    private AprijuiceDyeing() {
    }

    /** The colour of an aprijuice fluid, still or flowing; empty for any other fluid. */
    public static Optional<DyeColor> colorOf(FluidStack stack) {
        Fluid fluid = stack.getFluid();
        for (ModFluids.Entry entry : ModFluids.all()) {
            if (fluid == entry.source().get() || fluid == entry.flowing().get()) return colorOf(entry);
        }
        return Optional.empty();
    }

    /** Whether one of the aprijuice colours would dye this stack. */
    public static boolean canBeDyed(Level level, ItemStack stack) {
        return ModFluids.all().stream().map(AprijuiceDyeing::colorOf).flatMap(Optional::stream)
                .anyMatch(color -> dyed(level, stack, color).isPresent());
    }

    /** One item of the stack's family in that colour; empty without a family or when it has that colour already. */
    public static Optional<ItemStack> dyed(Level level, ItemStack stack, DyeColor color) {
        if (stack.isEmpty()) return Optional.empty();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id.getPath();
        // The family's base: the path without its colour, if it has one.
        String base = path;
        for (DyeColor each : DyeColor.values()) {
            if (path.startsWith(each.getName() + "_")) base = path.substring(each.getName().length() + 1);
        }
        String target = color.getName() + "_" + base;
        if (target.equals(path) || item(id.getNamespace(), "white_" + base).isEmpty()) return Optional.empty();
        return item(id.getNamespace(), target).map(item -> new ItemStack(item));
    }

    private static Optional<Item> item(String namespace, String path) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    /** "red_aprijuice" gives RED; a liquid that is no aprijuice has no colour. */
    private static Optional<DyeColor> colorOf(ModFluids.Entry entry) {
        for (DyeColor color : DyeColor.values()) {
            if (entry.name().equals(color.getName() + SUFFIX)) return Optional.of(color);
        }
        return Optional.empty();
    }
}
