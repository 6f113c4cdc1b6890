// Stand-in for Create's IAirCurrentSource: the fan an air current blows from.
package com.simibubi.create.content.kinetics.fan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public interface IAirCurrentSource {
    Level getAirCurrentWorld();

    BlockPos getAirCurrentPos();

    Direction getAirFlowDirection();

    float getMaxDistance();
}
