/*
 * At the start of onItemPressed, reports the pressed result stack to MachineAdvancements.produced
 * along with the press's level and position. It passes null and an empty list for the remaining
 * two arguments.
 */
package io.github.callenor.apricogs.mixin;

import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;

import io.github.callenor.apricogs.advancement.MachineAdvancements;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports each item stamped by the mechanical press to {@link MachineAdvancements#produced}.
 */
@Mixin(value = MechanicalPressBlockEntity.class, remap = false)
public abstract class MechanicalPressMixin {

    @Inject(method = "onItemPressed", at = @At("HEAD"))
    private void apricogs$pressed(ItemStack result, CallbackInfo ci) {
        var press = (BlockEntity) (Object) this;
        // Reporting is skipped when the block entity has no level, since there would be nowhere to
        // attribute the output.
        if (press.getLevel() != null) {
            MachineAdvancements.produced(press.getLevel(), press.getBlockPos(), null, List.of(result), List.of());
        }
    }
}
