// Stand-in for Cobblemon's TerrainSeedBlock: a planted terrain seed; each type grows into its own flower.
package com.cobblemon.mod.common.block.decor;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TerrainSeedBlock extends Block {
    public TerrainSeedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public enum TerrainSeedType {
        ELECTRIC, GRASSY, MISTY, PSYCHIC;

        private Block block(String suffix) {
            return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("cobblemon", name().toLowerCase(Locale.ROOT) + suffix));
        }

        public TerrainSeedBlock getCropBlock() { return (TerrainSeedBlock) block("_seed"); }
        public Block getFlowerBlock() { return block("_terrain_flower"); }
    }
}
