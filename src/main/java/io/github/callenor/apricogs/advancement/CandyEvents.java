package io.github.callenor.apricogs.advancement;

import io.github.callenor.apricogs.Apricogs;
import io.github.callenor.apricogs.registry.ExpCandyGlassBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Exp-Candy glass and origin events: a silk-touch break of the glass, a death within 200 ticks of a fall
 * onto the glass, an origin ore mined, and origin-trimmed armor equipped.
 */
@EventBusSubscriber(modid = "apricogs")
public final class CandyEvents {

    private CandyEvents() {
    }

    /** A death within 200 ticks of the fall onto the glass recorded in the entity's persistent data. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Game time is read from the server level; client-side deaths are ignored.
        if (!(dead.level() instanceof ServerLevel level)) {
            return;
        }
        CompoundTag data = dead.getPersistentData();
        // 200 ticks is 10 seconds at 20 ticks per second; exactly 200 ticks after the fall still
        // counts.
        if (!data.contains(ExpCandyGlassBlock.FALL_TIME_KEY)
                || level.getGameTime() - data.getLong(ExpCandyGlassBlock.FALL_TIME_KEY) > ExpCandyGlassBlock.FALL_WINDOW_TICKS) {
            return;
        }
        if (dead instanceof ServerPlayer player) {
            ModTriggers.EVENT.get().trigger(player, "glass_death");
        } else {
            // A mob's death credits the player nearest the recorded fall position.
            BlockPos pos = BlockPos.of(data.getLong(ExpCandyGlassBlock.FALL_POS_KEY));
            ModTriggers.fire(level, pos, "glass_kill");
        }
        // Cleared so a later death cannot fire again from the same fall; the position entry is
        // left in place.
        data.remove(ExpCandyGlassBlock.FALL_TIME_KEY);
    }

    /** A player breaking an apricogs origin ore. */
    @SubscribeEvent
    public static void onOreBreak(BlockEvent.BreakEvent event) {
        if (!event.getLevel().isClientSide() && event.getPlayer() instanceof ServerPlayer player) {
            ResourceLocation block = BuiltInRegistries.BLOCK.getKey(event.getState().getBlock());
            // Any apricogs block whose path ends in "origin_ore" counts, e.g.
            // "deepslate_origin_ore".
            if (block.getPath().endsWith("origin_ore") && block.getNamespace().equals("apricogs")) {
                ModTriggers.EVENT.get().trigger(player, "origin_ore_mined");
            }
        }
    }

    /** Equipping a piece of armor trimmed with the origin trim material. */
    @SubscribeEvent
    public static void onEquip(LivingEquipmentChangeEvent event) {
        // Only an armor slot receiving a non-empty stack counts; taking armor off never fires.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getSlot().isArmor()
                && !event.getTo().isEmpty()) {
            ArmorTrim trim = event.getTo().get(DataComponents.TRIM);
            // Matches by registry key; a trim material with no key yields false.
            if (trim != null && trim.material().unwrapKey().map(key -> key.location().equals(Apricogs.id("origin"))).orElse(false)) {
                ModTriggers.EVENT.get().trigger(player, "origin_trim");
            }
        }
    }

    /** A silk-touch break of an Exp-Candy glass block. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!event.getLevel().isClientSide()
                && event.getState().getBlock() instanceof ExpCandyGlassBlock
                && event.getPlayer() instanceof ServerPlayer player) {
            // Only the main-hand item's Silk Touch level is checked.
            boolean silk = EnchantmentHelper.getItemEnchantmentLevel(
                    player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(Enchantments.SILK_TOUCH),
                    player.getMainHandItem()) > 0;
            if (silk) {
                ModTriggers.EVENT.get().trigger(player, "glass_silk");
            }
        }
    }
}
