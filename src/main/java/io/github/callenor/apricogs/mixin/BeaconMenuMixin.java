package io.github.callenor.apricogs.mixin;

import io.github.callenor.apricogs.advancement.ModTriggers;
import io.github.callenor.apricogs.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Beacon payment — fires the {@code origin_beacon} trigger when beacon effects are updated while
 * an origin ingot sits in the payment slot.
 */
@Mixin(value = BeaconMenu.class, remap = false)
public abstract class BeaconMenuMixin {

    @Shadow
    @Final
    private ContainerLevelAccess access;

    /**
     * Runs at HEAD, while the payment is still in the slot; vanilla takes one item from that slot
     * later in this method.
     */
    @Inject(method = "updateEffects(Ljava/util/Optional;Ljava/util/Optional;)V", at = @At("HEAD"))
    private void apricogs$paid(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary, CallbackInfo ci) {
        var menu = (BeaconMenu) (Object) this;
        Slot paySlot = menu.slots.get(0); // the payment slot — it's always the first one added
        if (paySlot.getItem().is(ModItems.byId("origin_ingot"))) {
            // On the client the menu's access is empty and runs nothing, so the trigger fires only
            // on the server, at the beacon's position.
            access.execute((level, pos) -> ModTriggers.fire(level, pos, "origin_beacon"));
        }
    }
}
