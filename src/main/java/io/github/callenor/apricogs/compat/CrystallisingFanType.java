/*
 * Defines a Create fan processing type for air flows that pass through molten Rare Candy,
 * registered as "crystallising" through its own deferred register. isValidAt enables it only when
 * the compat config switch is on and the fluid at the position is molten Rare Candy. canProcess
 * and process share recipeFor, so an item is only processed when a crystallising recipe matches
 * it. The particle overrides only change what is drawn, and entities are left alone.
 */
package io.github.callenor.apricogs.compat;

import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import io.github.callenor.apricogs.ApricogsConfig;
import io.github.callenor.apricogs.recipe.CrystallisingRecipe;
import io.github.callenor.apricogs.registry.CrystallisingRecipes;
import io.github.callenor.apricogs.registry.ModFluids;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Fan processing through molten Rare Candy, running crystallising recipes on the items in the air flow. Only
 * active when the create_dragons_plus compat is enabled.
 */
public final class CrystallisingFanType implements FanProcessingType {
    /**
     * Key passed to the compat config check in isValidAt, so turning this compat off disables the
     * fan type without unregistering it.
     */
    public static final String MOD = "create_dragons_plus";

    public static final DeferredRegister<FanProcessingType> TYPES =
            DeferredRegister.create(CreateRegistries.FAN_PROCESSING_TYPE, "apricogs");

    public static final DeferredHolder<FanProcessingType, CrystallisingFanType> CRYSTALLISING =
            TYPES.register("crystallising", CrystallisingFanType::new);

    private static final int PRIORITY = 350;

    /** The pink of the molten candy. */
    private static final int PINK = 0xE88CB0;

    @Override
    public boolean isValidAt(Level level, BlockPos pos) {
        Fluid fluid = level.getFluidState(pos).getType();
        return ApricogsConfig.isCompatEnabled(MOD)
                && fluid.isSame(ModFluids.MOLTEN_RARE_CANDY.source().get());
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public boolean canProcess(ItemStack stack, Level level) {
        return recipeFor(stack, level).isPresent();
    }

    @Override
    public List<ItemStack> process(ItemStack stack, Level level) {
        // rollResults is called once per call, not once per item, so the whole stack shares one
        // roll. If a chance result of 2 comes up for a 16-item stack, all 32 are given, otherwise
        // none. With no matching recipe the lambda never runs and null is returned.
        return recipeFor(stack, level).map(holder -> {
            List<ItemStack> results = new ArrayList<>();
            for (ItemStack result : holder.value().rollResults(level.getRandom())) {
                // The results scale with the size of the processed stack
                results.add(result.copyWithCount(result.getCount() * stack.getCount()));
            }
            return results;
        }).orElse(null);
    }

    private static Optional<RecipeHolder<CrystallisingRecipe>> recipeFor(ItemStack stack, Level level) {
        // Wraps the stack as a single-item recipe input and asks the recipe manager for the first
        // crystallising recipe that matches it; an empty Optional means there is no recipe.
        return level.getRecipeManager().getRecipeFor(CrystallisingRecipes.TYPE.get(), new SingleRecipeInput(stack), level);
    }

    @Override
    public void spawnProcessingParticles(Level level, Vec3 pos) {
        // About one call in eight adds an end rod particle 0.3 above the item, drifting slowly
        // upwards.
        if (level.getRandom().nextInt(8) == 0) {
            level.addParticle(ParticleTypes.END_ROD, pos.x, pos.y + 0.3, pos.z, 0.0, 0.05, 0.0);
        }
    }

    @Override
    public void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
        // Tints every air flow particle pink at 60% opacity, and about a quarter of them also
        // spawn an end rod sparkle.
        particleAccess.setColor(PINK);
        particleAccess.setAlpha(0.6f);

        if (random.nextFloat() < 0.25f) {
            particleAccess.spawnExtraParticle(ParticleTypes.END_ROD, 0.3f);
        }
    }

    @Override
    public void affectEntity(Entity entity, Level level) {
        // No effect on entities.
    }
}
