/*
 * Plugs the crystallising category into JEI, but only when the "create_dragons_plus" compat is
 * enabled in ApricogsConfig. Each of the three registration hooks checks that flag again, so the
 * category, its recipes and its catalyst are all registered together or not at all. Recipes come
 * from the client level's recipe manager through CrystallisingCategory.recipes.
 */
package io.github.callenor.apricogs.compat.jei;

import com.simibubi.create.AllBlocks;

import io.github.callenor.apricogs.Apricogs;
import io.github.callenor.apricogs.ApricogsConfig;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the Apricogs crystallising JEI category when the Create Dragons Plus compat is enabled.
 */
@JeiPlugin
public class ApricogsJeiPlugin implements IModPlugin {

    private static final ResourceLocation ID = Apricogs.id("jei");

    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    private static boolean enabled() {
        return ApricogsConfig.isCompatEnabled("create_dragons_plus");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        if (enabled()) {
            registration.addRecipeCategories(CrystallisingCategory.create());
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The level check is needed because recipes() dereferences Minecraft.getInstance().level
        // with no null check of its own, so calling it before a world is loaded would throw a
        // NullPointerException.
        if (!enabled() || Minecraft.getInstance().level == null) return;
        registration.addRecipes(CrystallisingCategory.TYPE, CrystallisingCategory.recipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        if (!enabled()) return;
        // Encased fan — the catalyst opening the tab.
        registration.addRecipeCatalyst(AllBlocks.ENCASED_FAN.asStack(), CrystallisingCategory.TYPE);
    }
}
