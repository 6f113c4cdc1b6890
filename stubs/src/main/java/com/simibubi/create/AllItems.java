// Stand-in for Create's AllItems: the Create items the mod names.
package com.simibubi.create;

import com.simibubi.create.content.equipment.potatoCannon.PotatoCannonItem;
import com.simibubi.create.content.equipment.sandPaper.SandPaperItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

public final class AllItems {
    public static final DeferredItem<PotatoCannonItem> POTATO_CANNON =
            Create.ITEMS.register("potato_cannon", () -> new PotatoCannonItem(new Item.Properties().durability(100)));
    public static final DeferredItem<Item> PROPELLER = Create.ITEMS.register("propeller", () -> new Item(new Item.Properties()));
    public static final DeferredItem<SandPaperItem> SAND_PAPER =
            Create.ITEMS.register("sand_paper", () -> new SandPaperItem(new Item.Properties().durability(8)));

    private AllItems() {}

    static void register() {
        // Loading this class queues its entries.
    }
}
