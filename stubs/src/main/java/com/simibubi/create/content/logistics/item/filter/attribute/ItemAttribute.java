// Stand-in for Create's ItemAttribute: a property an attribute filter tests items for.
package com.simibubi.create.content.logistics.item.filter.attribute;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ItemAttribute {
    boolean appliesTo(ItemStack stack, Level level);

    ItemAttributeType getType();

    String getTranslationKey();

    default Object[] getTranslationParameters() {
        return new Object[0];
    }
}
