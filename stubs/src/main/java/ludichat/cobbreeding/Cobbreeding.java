// Stand-in for Cobbreeding's egg: the item cobbreeding:pokemon_egg and its species name component cobbreeding:name.
package ludichat.cobbreeding;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Cobbreeding {
    public static final DataComponentType<String> NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("cobbreeding", "name"), DataComponentType.<String>builder().persistent(Codec.STRING).build());
    public static final Item POKEMON_EGG = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("cobbreeding", "pokemon_egg"), new Item(new Item.Properties()));

    private Cobbreeding() {}
}
