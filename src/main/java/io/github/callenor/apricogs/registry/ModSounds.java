/*
 * Registers the mod's block sound events and builds two block sound types from them. SOUNDS is
 * declared first because each sound() call registers into it during static initialisation. Each
 * sound event's registry path and sound location are both block.<id>. The DeferredSoundType
 * constants take suppliers, so holders are read only when a sound plays.
 */
package io.github.callenor.apricogs.registry;

import com.cobblemon.mod.common.CobblemonSounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.neoforge.common.util.DeferredSoundType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Apricogs' own sound events and the block sound types built from them.
 */
public final class ModSounds {

    /**
     * Must stay above the sound constants; a constant declared before it would call sound() while
     * this field is still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "apricogs");

    // --- Exp candy glass.

    public static final DeferredHolder<SoundEvent, SoundEvent> GLASS_STEP = sound("exp_candy_glass.step");
    public static final DeferredHolder<SoundEvent, SoundEvent> GLASS_HIT = sound("exp_candy_glass.hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> GLASS_PLACE = sound("exp_candy_glass.place");
    public static final DeferredHolder<SoundEvent, SoundEvent> GLASS_FALL = sound("exp_candy_glass.fall");
    public static final DeferredHolder<SoundEvent, SoundEvent> GLASS_CRACK = sound("exp_candy_glass.crack");

    // --- Exp candy, same set.

    public static final DeferredHolder<SoundEvent, SoundEvent> CANDY_STEP = sound("exp_candy.step");
    public static final DeferredHolder<SoundEvent, SoundEvent> CANDY_HIT = sound("exp_candy.hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> CANDY_PLACE = sound("exp_candy.place");
    public static final DeferredHolder<SoundEvent, SoundEvent> CANDY_BREAK = sound("exp_candy.break");
    public static final DeferredHolder<SoundEvent, SoundEvent> CANDY_FALL = sound("exp_candy.fall");

    /**
     * Arguments run volume, pitch, then break, step, place, hit and fall suppliers, so each holder
     * must sit in its matching position.
     */
    public static final SoundType CANDY =
            new DeferredSoundType(
                    1.0F, 1.0F,
                    CANDY_BREAK, CANDY_STEP, CANDY_PLACE, CANDY_HIT, CANDY_FALL);

    /** Break and place sounds come from Cobblemon's gem cluster sound type, looked up lazily. */
    public static final SoundType GLASS =
            new DeferredSoundType(
                    1.0F, 1.0F,
                    () -> CobblemonSounds.TYPE_GEM_CLUSTER_SOUNDS.getBreakSound(),
                    GLASS_STEP,
                    () -> CobblemonSounds.TYPE_GEM_CLUSTER_SOUNDS.getPlaceSound(),
                    GLASS_HIT,
                    GLASS_FALL);

    /**
     * The id is prefixed with "block.", so "exp_candy.step" registers as
     * apricogs:block.exp_candy.step with a variable-range event at that same location.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> sound(String id) {
        return SOUNDS.register("block." + id,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("apricogs", "block." + id)));
    }

    private ModSounds() {
    }
}
