// Stand-in for NeoForge's TagEmptyCondition: true when the item tag under "tag" holds no registered item (from the tag data).
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record TagEmptyCondition(TagKey<Item> tag) implements ICondition {
    public static final MapCodec<TagEmptyCondition> CODEC = ResourceLocation.CODEC.fieldOf("tag")
            .xmap(id -> new TagEmptyCondition(TagKey.create(Registries.ITEM, id)), c -> c.tag().location());

    @Override
    public boolean test(IContext context) {
        return tag.values().stream().noneMatch(BuiltInRegistries.ITEM::containsKey);
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
