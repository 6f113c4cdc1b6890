package io.github.callenor.apricogs.registry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** A shell or unpainted ball: its description line, then the lid it carries. */
public class ShellItem extends TooltipItem {

    /** The lid shown when the stack has no apricogs:lid_color ("plain" or "tumblestone"). */
    private final String defaultLid;

    public ShellItem(Item.Properties properties, String defaultLid) {
        super(properties, 1);
        this.defaultLid = defaultLid;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        String lid = stack.get(ModDataComponents.LID_COLOR);
        if (lid == null) lid = defaultLid;
        // "Lid: %s" with the lid colour's name, both written by LangProvider.
        tooltip.add(Component.translatable("tooltip.apricogs.lid",
                Component.translatable("apricogs.lid_color." + lid)));
    }
}
