/*
 * Replaces how the Pokeshot cannon picks ammo and fires. `getAmmo` scans the player's main
 * inventory in slot order and returns the first stack whose Poke Ball status matches the cannon's
 * Pokeshot flag and that has a registered projectile type. `use` acts only when the flag is on: it
 * takes the first Poke Ball stack and, on the server, spawns an empty Poke Ball entity at the
 * barrel. It then sends Create's firing packet, uses up one ball, and applies cooldown and
 * durability, cancelling the original method.
 */
package io.github.callenor.apricogs.mixin;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.simibubi.create.api.equipment.potatoCannon.PotatoCannonProjectileType;
import com.simibubi.create.content.equipment.potatoCannon.PotatoCannonItem;
import com.simibubi.create.content.equipment.potatoCannon.PotatoCannonPacket;
import com.simibubi.create.content.equipment.zapper.ShootableGadgetItemMethods;

import io.github.callenor.apricogs.advancement.ModTriggers;
import io.github.callenor.apricogs.registry.Pokeshot;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Two things on the Pokeshot cannon: ammo lookup only takes Poke Balls while Pokeshot is on (and
 * only non-balls while it is off), and firing a ball throws a Cobblemon entity instead of the
 * usual projectile.
 */
@Mixin(value = PotatoCannonItem.class, remap = false)
public abstract class PotatoCannonItemMixin {

    /**
     * Multiplies the ball type's throw power. For example, a throw power of 1.0 gives a launch
     * speed of 2.25 blocks per tick.
     */
    private static final float SPEED_FACTOR = 2.25f;
    /**
     * Set on the cannon after each Pokeshot firing; at 20 ticks per second this is 1.25 seconds.
     */
    private static final int COOLDOWN_TICKS = 25;
    /**
     * The barrel sits off the eye line, so aiming at a point 24 blocks along the look vector makes
     * the ball cross the crosshair at that range.
     */
    private static final double AIM_DISTANCE = 24d;
    /**
     * Item id compared against the fired ball to decide whether the jet trigger fires.
     */
    private static final ResourceLocation JET_BALL = ResourceLocation.fromNamespaceAndPath("cobblemon", "ancient_jet_ball");

    @Inject(method = "getAmmo", at = @At("HEAD"), cancellable = true)
    private static void apricogs$ammo(Player player, ItemStack cannon, CallbackInfoReturnable<PotatoCannonItem.Ammo> cir) {
        // Every path below sets a return value, so Create's own lookup never runs.
        boolean pokeshot = Pokeshot.isOn(player.level().registryAccess(), cannon);
        // `items` is the main inventory only, so the offhand and armour slots are not searched.
        for (ItemStack stack : player.getInventory().items) {
            // Skips stacks whose kind disagrees with the flag: with Pokeshot on a potato is
            // skipped, and with it off a Poke Ball is skipped.
            if (stack.isEmpty() || (stack.getItem() instanceof PokeBallItem) != pokeshot) continue;
            // Only stacks registered as projectile types count as ammo; with none found the
            // result is null.
            Optional<Holder.Reference<PotatoCannonProjectileType>> type =
                    PotatoCannonProjectileType.getTypeForItem(player.level().registryAccess(), stack.getItem());
            if (type.isPresent()) {
                cir.setReturnValue(new PotatoCannonItem.Ammo(stack, type.get().value()));
                return;
            }
        }

        // Null tells the caller there is no usable ammo.
        cir.setReturnValue(null);
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void apricogs$pokeshot(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack cannon = player.getItemInHand(hand);
        // Returning without a value lets the original `use` run for normal firing.
        if (!Pokeshot.isOn(level.registryAccess(), cannon)) return;

        ItemStack ball = ItemStack.EMPTY;
        // Takes the first Poke Ball stack without checking the projectile type registry, unlike
        // the ammo lookup above.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof PokeBallItem) {
                ball = stack;
                break;
            }
        }
        // No ball means a failed use, which also cancels the original.
        if (ball.isEmpty()) {
            cir.setReturnValue(InteractionResultHolder.fail(cannon));
            return;
        }

        // Clients report success without spawning anything, and only a `ServerPlayer` goes
        // further, so the cast at the trigger below holds.
        if (level.isClientSide || !(player instanceof ServerPlayer)) {
            cir.setReturnValue(InteractionResultHolder.success(cannon));
            return;
        }

        PokeBall type = ((PokeBallItem) ball.getItem()).getPokeBall();

        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        // The offset (0.75, -0.15, 1.5) is relative to the player; the hand flag tells the helper
        // which side the barrel is on.
        Vec3 barrel = ShootableGadgetItemMethods.getGunBarrelVec(player, mainHand, new Vec3(0.75, -0.15, 1.5));
        // Aimed from the barrel towards the point the player is looking at.
        Vec3 aim = player.getEyePosition().add(player.getLookAngle().scale(AIM_DISTANCE));
        // Normalised so the speed is set by the scale below alone.
        Vec3 direction = aim.subtract(barrel).normalize();

        EmptyPokeBallEntity thrown = new EmptyPokeBallEntity(type, level, player, CobblemonEntities.EMPTY_POKEBALL);
        thrown.setPos(barrel);
        thrown.setOwner(player);
        // The velocity is the direction times throw power times 2.25.
        thrown.setDeltaMovement(direction.scale(type.getThrowPower() * SPEED_FACTOR));
        level.addFreshEntity(thrown);

        // Pitch falls in the range 0.8 to just under 1.2.
        float pitch = .8f + level.random.nextFloat() * .4f;
        // Motion sent in the packet, separate from the ball's real velocity.
        Vec3 motion = direction.scale(2);
        // The packet carries no item; the ball itself is the server-side entity above.
        ItemStack shown = ItemStack.EMPTY;

        if (level instanceof ServerLevel server) {
            // Eight crit particles at the barrel, with spread 0.1 on each axis and speed 0.15.
            server.sendParticles(ParticleTypes.CRIT, barrel.x, barrel.y, barrel.z, 8, .1, .1, .1, .15);
        }

        ShootableGadgetItemMethods.sendPackets(player, self -> new PotatoCannonPacket(barrel, motion, shown, hand, pitch, self));

        // Firing an ancient jet ball has its own trigger.
        if (BuiltInRegistries.ITEM.getKey(ball.getItem()).equals(JET_BALL)) {
            ModTriggers.EVENT.get().trigger((ServerPlayer) player, "pokeshot_jet");
        }

        // Creative players keep the ball. Otherwise shrinking the inventory stack itself removes
        // one ball.
        if (!player.getAbilities().instabuild) ball.shrink(1);

        // The cooldown is keyed on the item type, so every cannon of that item is blocked.
        player.getCooldowns().addCooldown(cannon.getItem(), COOLDOWN_TICKS);
        // Costs one durability from the slot of the hand that fired.
        cannon.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);

        // Success cancels the original `use`, so no second projectile is fired.
        cir.setReturnValue(InteractionResultHolder.success(cannon));
    }
}
