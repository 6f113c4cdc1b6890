// Stand-in for Cobblemon's TechnicalMachineItem: a TM, which the data monitor accepts as a disc.
package com.cobblemon.mod.common.item.interactive;

import net.minecraft.world.item.Item;

public class TechnicalMachineItem extends Item {
    public TechnicalMachineItem(Item.Properties properties) {
        super(properties);
    }
}
