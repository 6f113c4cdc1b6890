/*
 * Defines the JEI tab for crystallising recipes, using Create's fan-processing layout with
 * multiple outputs. create() builds the category info: a JEI recipe type wrapped from the vanilla
 * recipe type, a translated title, a 178×72 empty background, an icon of a propeller and an exp
 * candy block, and a custom-named encased fan as the catalyst. Recipes are read from the client
 * level's recipe manager when requested. The block drawn in front of the fan is a molten rare
 * candy source block.
 */
package io.github.callenor.apricogs.compat.jei;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.compat.jei.DoubleItemIcon;
import com.simibubi.create.compat.jei.EmptyBackground;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.ProcessingViaFanCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;

import io.github.callenor.apricogs.recipe.CrystallisingRecipe;
import io.github.callenor.apricogs.registry.CrystallisingRecipes;
import io.github.callenor.apricogs.registry.ModFluids;
import io.github.callenor.apricogs.registry.ModItems;

import java.util.List;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI tab listing the {@link CrystallisingRecipe}s — a Create processing-via-fan category fed by
 * {@link CrystallisingRecipes}.
 */
public class CrystallisingCategory extends ProcessingViaFanCategory.MultiOutput<CrystallisingRecipe> {

    /**
     * Wraps the registered vanilla crystallising recipe type. ApricogsJeiPlugin uses this same
     * constant for both recipes and catalyst, so they land in this tab. The value is resolved when
     * this class is first initialised.
     */
    public static final mezz.jei.api.recipe.RecipeType<RecipeHolder<CrystallisingRecipe>> TYPE =
            mezz.jei.api.recipe.RecipeType.createFromVanilla(CrystallisingRecipes.TYPE.get());

    private CrystallisingCategory(CreateRecipeCategory.Info<CrystallisingRecipe> info) {
        super(info);
    }

    /**
     * A new fan stack is built on each call to create(). The catalyst supplier below returns that
     * same stack instance every time it is called.
     */
    public static CrystallisingCategory create() {
        ItemStack fan = AllBlocks.ENCASED_FAN.asStack();
        // Named fan shown as the category's catalyst.
        fan.set(DataComponents.CUSTOM_NAME, Component.translatable("apricogs.jei.crystallising.fan"));
        return new CrystallisingCategory(new CreateRecipeCategory.Info<>(
                TYPE,
                Component.translatable("apricogs.jei.crystallising"),
                new EmptyBackground(178, 72),
                // Icon: propeller + exp candy block.
                new DoubleItemIcon(
                        () -> new ItemStack(AllItems.PROPELLER.get()),
                        () -> new ItemStack(ModItems.EXP_CANDY_BLOCK.get())
                ),
                CrystallisingCategory::recipes,
                List.of(() -> fan)
        ));
    }

    /**
     * Reads the client level without a null check, so a level must already be loaded. It is used
     * directly by the plugin, which checks for a level first, and as the recipe supplier given to
     * the category info.
     */
    static List<RecipeHolder<CrystallisingRecipe>> recipes() {
        return Minecraft.getInstance().level.getRecipeManager().getAllRecipesFor(CrystallisingRecipes.TYPE.get());
    }

    @Override
    protected void renderAttachedBlock(GuiGraphics graphics) {
        // Draws the source block of the molten rare candy fluid as the block in front of the fan.
        // It is scaled by 24, offset 2 along local z, and lit with Create's default kinetic
        // lighting.
        GuiGameElement.of(ModFluids.MOLTEN_RARE_CANDY.source().get())
                .scale(24)
                .atLocal(0, 0, 2)
                .lighting(AnimatedKinetics.DEFAULT_LIGHTING)
                .render(graphics);
    }

    @Override
    public boolean isHandled(RecipeHolder<CrystallisingRecipe> recipe) {
        // Every crystallising recipe belongs in this category.
        return true;
    }
}
