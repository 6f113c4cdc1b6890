package io.github.callenor.apricogs.advancement;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/**
 * Carries the machine position, per thread, to results rolled by code that never sees the block, so they
 * can be credited through {@link MachineAdvancements#produced}.
 */
public final class MachineContext {

    private record Place(Level level, BlockPos pos) {
    }

    /**
     * Each thread sees only the place it set, so concurrent machine work on other threads cannot
     * mix positions.
     */
    private static final ThreadLocal<Place> CURRENT = new ThreadLocal<>();

    private MachineContext() {
    }

    /** Scopes the current thread's machine work to its block (server side only). */
    public static void enter(Level level, BlockPos pos) {
        if (level != null && !level.isClientSide) {
            // On the client or with a null level nothing is set, so rolled credits nobody.
            CURRENT.set(new Place(level, pos));
        }
    }

    /**
     * Must follow every enter, even on failure, or a stale place credits later rolls on this
     * thread.
     */
    public static void leave() {
        CURRENT.remove();
    }

    /** A processing step rolled its results: credit the enclosing job's block, when there is one. */
    public static void rolled(Recipe<?> recipe, List<ItemStack> results) {
        Place place = CURRENT.get();
        if (place != null) {
            // Only items are passed; rolled results carry no fluids.
            MachineAdvancements.produced(place.level(), place.pos(), recipe, results, List.of());
        }
    }
}
