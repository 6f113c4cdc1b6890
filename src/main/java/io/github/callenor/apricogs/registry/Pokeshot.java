package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.Apricogs;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * The Pokéshot enchantment, looked up by key in the enchantment registry.
 */
public final class Pokeshot {

    public static final ResourceKey<Enchantment> KEY =
            ResourceKey.create(Registries.ENCHANTMENT, Apricogs.id("pokeshot"));

    private Pokeshot() {
    }

    /** Whether the cannon carries Pokéshot; false when the enchantment isn't registered. */
    public static boolean isOn(RegistryAccess access, ItemStack cannon) {
        // Returns false when the loaded data has no Pokéshot enchantment, and also when the
        // cannon's level for it is 0.
        return access.registryOrThrow(Registries.ENCHANTMENT).getHolder(KEY)
                .map(enchantment -> EnchantmentHelper.getItemEnchantmentLevel(enchantment, cannon) > 0)
                .orElse(false);
    }
}
