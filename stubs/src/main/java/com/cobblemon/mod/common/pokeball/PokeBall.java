// Stand-in for Cobblemon's PokeBall: a ball type with its id and throw power.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.resources.ResourceLocation;

public class PokeBall {
    private final ResourceLocation name;
    private final float throwPower;

    public PokeBall(ResourceLocation name, float throwPower) {
        this.name = name;
        this.throwPower = throwPower;
    }

    public ResourceLocation getName() { return name; }
    public float getThrowPower() { return throwPower; }
}
