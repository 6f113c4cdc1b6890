// Stand-in for NeoForge's NeoForgeMod: the fluid types of the game's own fluids, registered in FLUID_TYPES at class init.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NeoForgeMod {
    public static final Holder<FluidType> EMPTY_TYPE = type("empty", 0);
    public static final Holder<FluidType> WATER_TYPE = type("water", 300);
    public static final Holder<FluidType> LAVA_TYPE = type("lava", 1300);

    private static Holder<FluidType> type(String name, int temperature) {
        return Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES, ResourceLocation.withDefaultNamespace(name),
                new FluidType(FluidType.Properties.create().temperature(temperature)));
    }

    private NeoForgeMod() {
    }
}
