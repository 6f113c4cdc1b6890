package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.fluids.spout.FillingBySpout;

import io.github.callenor.apricogs.compat.AprijuiceDyeing;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Dyeing via Create's spout ({@link AprijuiceDyeing}): items the spout can't otherwise fill are
 * dyed with the colour carried by the {@link FluidStack}.
 */
@Mixin(value = FillingBySpout.class, remap = false)
public abstract class FillingBySpoutMixin {

    /**
     * Only turns false into true; items Create can already fill keep Create's behaviour.
     */
    @Inject(method = "canItemBeFilled", at = @At("RETURN"), cancellable = true)
    private static void apricogs$canBeDyed(Level level, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Not fillable otherwise, but dyeable.
        if (!cir.getReturnValueZ() && AprijuiceDyeing.canBeDyed(level, stack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Create answers -1 when it cannot fill the item. That answer is replaced only when the fluid
     * carries a colour and dyeing this stack with it gives a result.
     */
    @Inject(method = "getRequiredAmountForItem", at = @At("RETURN"), cancellable = true)
    private static void apricogs$amount(Level level, ItemStack stack, FluidStack fluid, CallbackInfoReturnable<Integer> cir) {
        if (cir.getReturnValueI() == -1
                && AprijuiceDyeing.colorOf(fluid).flatMap(color -> AprijuiceDyeing.dyed(level, stack, color)).isPresent()) {
            cir.setReturnValue(50); // 50 mB per dyeing
        }
    }

    /** The fluid's colour before Create takes its share (an emptied stack has no fluid left). */
    @Unique
    private static final ThreadLocal<DyeColor> apricogs$color = new ThreadLocal<>();

    @Inject(method = "fillItem", at = @At("HEAD"))
    private static void apricogs$keepColor(Level level, int requiredAmount, ItemStack stack, FluidStack fluid,
                                           CallbackInfoReturnable<ItemStack> cir) {
        apricogs$color.set(AprijuiceDyeing.colorOf(fluid).orElse(null));
    }

    /**
     * An empty result means Create did not fill the item. Without a colour, or without a dyed
     * result, the empty stack is kept.
     */
    @Inject(method = "fillItem", at = @At("RETURN"), cancellable = true)
    private static void apricogs$dye(Level level, int requiredAmount, ItemStack stack, FluidStack fluid,
                                     CallbackInfoReturnable<ItemStack> cir) {
        if (!cir.getReturnValue().isEmpty()) return; // already filled
        DyeColor color = apricogs$color.get();
        if (color != null) {
            AprijuiceDyeing.dyed(level, stack, color).ifPresent(dyed -> {
                // Create's generic filling has taken the fluid already but not the item.
                stack.shrink(1);
                cir.setReturnValue(dyed);
            });
        }
    }
}
