package io.github.callenor.apricogs.registry;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Shared texture-rotation property used by registry blocks that need random texture variants.
 */
public final class TextureRotation {
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, 3);

    private TextureRotation() {
    }

    /**
     * Returns 0..size-1, e.g. 0..3 for the four values, which matches ROTATION only while its
     * range starts at 0.
     */
    public static int random(RandomSource randomSource) {
        return randomSource.nextInt(ROTATION.getPossibleValues().size());
    }
}
