package io.github.callenor.apricogs.registry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** An item whose tooltip shows its description lines, keys item.apricogs.ID.description_0 and on. */
public class TooltipItem extends Item {

    private final int lines;

    public TooltipItem(Item.Properties properties, int lines) {
        super(properties);
        this.lines = lines;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // getDescriptionId() is "item.apricogs.ID"; LangProvider writes the description_0 line.
        for (int i = 0; i < lines; i++) {
            tooltip.add(Component.translatable(getDescriptionId() + ".description_" + i));
        }
    }
}
