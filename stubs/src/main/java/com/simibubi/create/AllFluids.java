// Stand-in for Create's AllFluids: Create's honey, a still and a flowing fluid with their fluid type.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class AllFluids {
    public static final FluidEntry HONEY = fluid("honey");

    private AllFluids() {}

    private static FluidEntry fluid(String name) {
        DeferredHolder<FluidType, FluidType> type = Create.FLUID_TYPES.register(name, () -> new FluidType(FluidType.Properties.create()));
        DeferredHolder<Fluid, FlowingFluid> source = DeferredHolder.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath(Create.ID, name));
        DeferredHolder<Fluid, FlowingFluid> flowing = DeferredHolder.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath(Create.ID, "flowing_" + name));
        BaseFlowingFluid.Properties props = new BaseFlowingFluid.Properties(type, source, flowing);
        Create.FLUIDS.register(name, () -> new BaseFlowingFluid.Source(props));
        Create.FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(props));
        return new FluidEntry(source);
    }

    static void register() {
        // Loading this class queues its entries.
    }

    public record FluidEntry(DeferredHolder<Fluid, FlowingFluid> source) {
        public FlowingFluid getSource() {
            return source.get();
        }
    }
}
