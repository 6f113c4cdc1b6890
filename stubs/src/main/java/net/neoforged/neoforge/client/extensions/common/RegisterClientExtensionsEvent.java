// Stand-in for NeoForge's RegisterClientExtensionsEvent: on a client start, mods attach client extensions (fluid textures).
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event {
    static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new ConcurrentHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) FLUID_TYPES.put(type, extensions);
    }
}
