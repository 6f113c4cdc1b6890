/*
 * Registers the two Apricogs recipe-condition codecs under the "apricogs" namespace, so condition
 * JSON can name them as apricogs:flag and apricogs:compat.
 */
package io.github.callenor.apricogs.condition;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModConditions {

    public static final DeferredRegister<com.mojang.serialization.MapCodec<? extends ICondition>> CONDITION_CODECS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "apricogs");

    static {
        // The entries are queued in a static initialiser, so they exist once the class has loaded.
        // Each supplier hands back a codec that already exists.
        CONDITION_CODECS.register("flag", () -> FlagCondition.CODEC);
        CONDITION_CODECS.register("compat", () -> CompatCondition.CODEC);
    }

    private ModConditions() {
    }
}
