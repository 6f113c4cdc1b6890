// Stand-in for Minecraft's ArmorTrim: the trim data component of an armour piece (its material).
package net.minecraft.world.item.armortrim;

import net.minecraft.core.Holder;

public record ArmorTrim(Holder<TrimMaterial> material) {
}
