// Stand-in for Create's BeltDeployerCallbacks: a deployer applies its held item to one belt item by a recipe.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class BeltDeployerCallbacks {
    public static void activate(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler,
            DeployerBlockEntity blockEntity, Recipe<?> recipe) {
        if (!(recipe instanceof ProcessingRecipe<?, ?> processing) || blockEntity.getLevel() == null) return;
        List<TransportedItemStack> outputs = new ArrayList<>();
        for (ItemStack result : processing.rollResults(blockEntity.getLevel().random)) outputs.add(new TransportedItemStack(result));
        transported.stack.shrink(1);
        // Always shrinks the held item; Create's deployer damages a damageable one instead and
        // leaves an unbreakable one whole.
        if (!processing.getParams().keepHeldItem()) blockEntity.heldItem.shrink(1);
        handler.handleProcessingOnItem(transported, outputs);
    }
}
