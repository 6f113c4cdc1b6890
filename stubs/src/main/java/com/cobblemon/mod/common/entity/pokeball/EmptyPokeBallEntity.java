// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown Poke Ball with its ball type and owner.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EmptyPokeBallEntity extends Entity {
    private final PokeBall pokeBall;
    private Entity owner;

    public EmptyPokeBallEntity(PokeBall pokeBall, Level level, LivingEntity owner, EntityType<EmptyPokeBallEntity> type) {
        super(type, level);
        this.pokeBall = pokeBall;
        this.owner = owner;
    }

    public PokeBall getPokeBall() { return pokeBall; }
    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}
