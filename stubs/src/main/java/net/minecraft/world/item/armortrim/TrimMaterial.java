// Stand-in for Minecraft's TrimMaterial: a data-driven armour trim material (data/NS/trim_material/*.json).
package net.minecraft.world.item.armortrim;

import com.mojang.serialization.Codec;

public record TrimMaterial(String assetName) {
    public static final Codec<TrimMaterial> DIRECT_CODEC = Codec.STRING.fieldOf("asset_name").codec().xmap(TrimMaterial::new, TrimMaterial::assetName);
}
