/*
 * Defines the string component that records a shell's lid color and registers it as lid_color. The
 * type is built eagerly, so other code can use the LID_COLOR field directly, and the register's
 * supplier returns that same instance.
 */
package io.github.callenor.apricogs.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "apricogs");
    public static final DataComponentType<String> LID_COLOR = DataComponentType.<String>builder()
            .persistent(Codec.STRING)
            .networkSynchronized(ByteBufCodecs.STRING_UTF8)
            .build();

    static {
        COMPONENTS.register("lid_color", () -> LID_COLOR);
    }

    private ModDataComponents() {
    }
}
