package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.Apricogs;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Tags for the Origin ores: {@link #ORES} marks the ore blocks, and
 * {@link #TOOLS} the tools allowed to harvest them.
 */
public final class OriginOreTags {

    /**
     * Only a key; which blocks and tools belong to these tags comes from tag data under these ids.
     */
    public static final TagKey<Block> ORES =
            TagKey.create(Registries.BLOCK, Apricogs.id("origin_ores"));

    public static final TagKey<Item> TOOLS =
            TagKey.create(Registries.ITEM, Apricogs.id("origin_ore_tools"));

    private OriginOreTags() {
    }
}
