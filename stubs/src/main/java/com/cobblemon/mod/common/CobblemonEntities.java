// Stand-in for Cobblemon's CobblemonEntities: the thrown Poke Ball's entity type, registered at class init.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.item.PokeBallItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class CobblemonEntities {
    // Made without a thrower, an empty ball is a plain Poke Ball.
    public static final EntityType<EmptyPokeBallEntity> EMPTY_POKEBALL = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("cobblemon", "empty_pokeball"), new EntityType<>((type, level) -> new EmptyPokeBallEntity(
                    ((PokeBallItem) BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("cobblemon", "poke_ball"))).getPokeBall(),
                    level, null, type), 0.25F, 0.25F));

    private CobblemonEntities() {}
}
