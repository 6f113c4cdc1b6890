// Stand-in for Create's MovementContext: the level, position and storage of a moving contraption part.
package com.simibubi.create.content.contraptions.behaviour;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

public class MovementContext {
    public Level world;
    public Vec3 position;
    public IItemHandler storage;

    public MovementContext(Level world, Vec3 position, IItemHandler storage) {
        this.world = world;
        this.position = position;
        this.storage = storage;
    }
}
