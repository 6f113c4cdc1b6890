// Stand-in for Cobblemon's CobblemonSounds: the sound events (and gem cluster sound type) the mod plays.
package com.cobblemon.mod.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

public final class CobblemonSounds {
    public static final SoundEvent BERRY_HARVEST = register("block.berry_bush.harvest");
    public static final SoundEvent APRICORN_HARVEST = register("block.apricorn.harvest");
    public static final SoundEvent GILDED_CHEST_OPEN = register("block.gilded_chest.open");
    public static final SoundEvent GILDED_CHEST_CLOSE = register("block.gilded_chest.close");
    public static final SoundType TYPE_GEM_CLUSTER_SOUNDS = new SoundType(1f, 1f, register("block.gem_cluster.break"),
            register("block.gem_cluster.step"), register("block.gem_cluster.place"), register("block.gem_cluster.hit"),
            register("block.gem_cluster.fall"));

    private CobblemonSounds() {}

    private static SoundEvent register(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
