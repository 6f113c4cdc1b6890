package io.github.callenor.apricogs.advancement;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Custom advancement triggers for Apricogs, and helpers that fire them for the player nearest a position. */
public final class ModTriggers {

    private ModTriggers() {
    }

    /**
     * TRIGGERS must be registered on the mod event bus before EVENT.get() is used.
     */
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "apricogs");

    /** The trigger behind all the keyed Apricogs advancements. */
    public static final Supplier<ApricogsTrigger> EVENT = TRIGGERS.register("event", ApricogsTrigger::new);

    /** Only the players close enough to the machine that just did something are credited. */
    private static final double RANGE = 16.0D;

    /** Grants the criterion {@code key} to the nearest player within {@link #RANGE} of {@code pos}. */
    public static void fire(Level level, BlockPos pos, String key) {
        fireAll(level, pos, List.of(key));
    }

    /** Grants every criterion in {@code keys} to the one player nearest {@code pos}, in a single lookup. */
    public static void fireAll(Level level, BlockPos pos, Collection<String> keys) {
        // Empty key lists skip the player lookup.
        if (level instanceof ServerLevel server && !keys.isEmpty()) {
            // Measured from the block centre, up to 16 blocks; spectators are skipped, creative
            // players are not.
            ServerPlayer player = (ServerPlayer) server.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, RANGE, false);
            if (player != null) {
                // Every key goes to the same player found by the single lookup.
                keys.forEach(key -> EVENT.get().trigger(player, key));
            }
        }
    }
}
