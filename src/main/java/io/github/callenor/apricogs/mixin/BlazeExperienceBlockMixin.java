package io.github.callenor.apricogs.mixin;

import io.github.callenor.apricogs.advancement.ModTriggers;
import io.github.callenor.apricogs.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Feeding a Create Enchantment Industry blaze experience block (forger / enchanter) with a bucket
 * of molten rare candy fires the {@code burner_forger} / {@code burner_enchanter} criteria.
 *
 * <p>The target mod is optional, so the mixin targets its class by name ({@code targets} +
 * {@code remap = false}) and is quietly skipped when it is absent ({@code require = 0}).
 */
@Pseudo
@Mixin(targets = "plus.dragons.createenchantmentindustry.common.fluids.experience.BlazeExperienceBlock",
       remap = false)
public abstract class BlazeExperienceBlockMixin {

    // The block uses up the bucket before RETURN (an empty stack is no bucket), so it is read at HEAD.
    @Unique
    private boolean apricogs$candy;

    @Inject(method = "useItemOn", at = @At("HEAD"), require = 0)
    private void apricogs$feeding(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                  Player player, InteractionHand hand, BlockHitResult hit,
                                  CallbackInfoReturnable<ItemInteractionResult> cir) {
        apricogs$candy = stack.is(ModFluids.MOLTEN_RARE_CANDY.bucket().get());
    }

    /**
     * The method name is matched by string because the class is optional; with require = 0 a
     * missing or renamed method just leaves this hook out.
     */
    @Inject(method = "useItemOn", at = @At("RETURN"), require = 0)
    private void apricogs$fed(ItemStack stack, BlockState state, Level level, BlockPos pos,
                              Player player, InteractionHand hand, BlockHitResult hit,
                              CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Only when the interaction was consumed and the item is a molten rare candy bucket.
        if (!cir.getReturnValue().consumesAction()) return;
        // Any other item, even one the block consumed, fires nothing.
        if (!apricogs$candy) return;
        // Which block: keyed off the block id ("…forger", "…enchanter").
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        // Forger is checked first, so an id with both words counts as forger; an id with neither
        // fires nothing.
        if (id.contains("forger")) {
            ModTriggers.fire(level, pos, "burner_forger");
        } else if (id.contains("enchanter")) {
            ModTriggers.fire(level, pos, "burner_enchanter");
        }
    }
}
