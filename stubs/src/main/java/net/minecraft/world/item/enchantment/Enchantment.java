// Stand-in for Minecraft's Enchantment: a data-driven enchantment (read from data/NS/enchantment/*.json).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

public final class Enchantment {
    /**
     * Reads only max_level; the game's codec requires more.
     */
    public static final Codec<Enchantment> DIRECT_CODEC = Codec.intRange(1, 255).fieldOf("max_level").codec()
            .xmap(Enchantment::new, Enchantment::getMaxLevel);
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
