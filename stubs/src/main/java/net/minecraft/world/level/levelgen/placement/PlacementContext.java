// Stand-in for Minecraft's PlacementContext: the world generation context (the level and its height) modifiers are asked in.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.Level;

public class PlacementContext {
    private final Level level;

    public PlacementContext(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public int getMinGenY() {
        return level.getMinBuildHeight();
    }

    public int getGenDepth() {
        return level.getMaxBuildHeight() - level.getMinBuildHeight();
    }
}
