// Stand-in for Minecraft's DoubleBlockHalf: which half of a two-block-tall block.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
