package io.github.callenor.apricogs.compat;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.block.ApricornBlock;
import com.cobblemon.mod.common.block.BerryBlock;
import com.cobblemon.mod.common.block.HeartyGrainsBlock;
import com.cobblemon.mod.common.block.NutBushBlock;
import com.cobblemon.mod.common.block.RootBlock;
import com.cobblemon.mod.common.block.decor.TerrainSeedBlock;
import com.cobblemon.mod.common.block.entity.BerryBlockEntity;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import io.github.callenor.apricogs.advancement.ModTriggers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Lets a contraption harvester collect the crops of Cobblemon, putting the drops into the contraption and leaving
 * the plant replanted or cut back where possible.
 */
public final class CropHarvest {
    /**
     * Not instantiable; all entry points are static.
     */
    private CropHarvest() {}

    /**
     * Checks every terrain seed type's flower block, so a flower of any type counts.
     */
    private static boolean isTerrainFlower(Block block) {
        for (TerrainSeedBlock.TerrainSeedType type : TerrainSeedBlock.TerrainSeedType.values()) {
            if (type.getFlowerBlock() == block) return true;
        }
        return false;
    }

    /**
     * Whether the block at the position is a crop handled here; on the server it is harvested as well.
     */
    public static boolean handle(MovementBehaviour harvester, MovementContext context, BlockPos pos) {
        Level level = context.world;
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        // The result says whether the block belongs here, not whether anything was picked: every
        // listed crop returns true, even unripe ones or seeds.
        boolean ours = block instanceof BerryBlock
                || block instanceof ApricornBlock
                || block instanceof NutBushBlock
                || block instanceof HeartyGrainsBlock
                || block instanceof RootBlock
                || block instanceof TerrainSeedBlock
                || isTerrainFlower(block);
        if (!ours) return false;

        // Only the server changes blocks and collects drops; on a client the method only reports
        // the claim.
        if (level instanceof ServerLevel server) {
            boolean harvested;
            // The earlier filter leaves only root blocks for the final branch.
            if (block instanceof BerryBlock) {
                harvested = berries(harvester, context, server, state, pos);
            } else if (block instanceof ApricornBlock apricorn) {
                harvested = apricorn(harvester, context, server, state, pos, apricorn);
            } else if (block instanceof NutBushBlock) {
                harvested = nuts(harvester, context, server, state, pos);
            } else if (block instanceof HeartyGrainsBlock) {
                harvested = grains(harvester, context, server, state, pos);
            } else if (block instanceof TerrainSeedBlock) {
                // Seeds are claimed but left alone.
                harvested = false;
            } else if (isTerrainFlower(block)) {
                harvested = terrainFlower(harvester, context, server, state, pos);
            } else {
                harvested = root(harvester, context, server, state, pos);
            }
            if (harvested) {
                // The same trigger name fires for every crop kind, not only berries.
                ModTriggers.fire(level, pos, "berry_harvest");
            }
        }
        return true;
    }

    /** Harvests a fully grown berry bush through its block entity. */
    private static boolean berries(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos) {
        // Only age 5 is harvested; any other age leaves the bush untouched.
        if (state.getValue(BerryBlock.Companion.getAGE()) != 5) return false;
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity instanceof BerryBlockEntity bush) {
            for (ItemStack stack : bush.harvest(level, state, pos)) {
                harvester.collectOrDropItem(context, stack);
            }
            play(level, pos, CobblemonSounds.BERRY_HARVEST);
            return true;
        }
        return false;
    }

    /** Picks a ripe apricorn and resets it to age 0. */
    private static boolean apricorn(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos, ApricornBlock block) {
        if (state.getValue(ApricornBlock.Companion.getAGE()) != 3) return false;
        harvester.collectOrDropItem(context, new ItemStack(block.getApricorn().item()));
        // UPDATE_CLIENTS sends the new state to clients without updating neighbours, unlike the
        // UPDATE_ALL used for the grains and flowers.
        level.setBlock(pos, state.setValue(ApricornBlock.Companion.getAGE(), 0), Block.UPDATE_CLIENTS);
        play(level, pos, CobblemonSounds.APRICORN_HARVEST);
        return true;
    }

    /** Picks one or two Galarica nuts from a grown bush and sets it back to age 1. */
    private static boolean nuts(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos) {
        if (state.getValue(NutBushBlock.Companion.getAGE()) != 3) return false;
        // nextInt(2) yields 0 or 1, so one or two nuts are picked.
        int count = 1 + level.random.nextInt(2);
        harvester.collectOrDropItem(context, new ItemStack(CobblemonItems.GALARICA_NUTS, count));
        // The bush goes back to age 1, not 0.
        level.setBlock(pos, state.setValue(NutBushBlock.Companion.getAGE(), 1), Block.UPDATE_CLIENTS);
        play(level, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES);
        return true;
    }

    /**
     * Hearty grains at age 6: the top half is harvested and removed, and the lower half is set back to age 3.
     */
    private static boolean grains(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos) {
        // Either half may be the block reached, so both positions are worked out from the lower
        // half.
        boolean upper = state.getValue(HeartyGrainsBlock.Companion.getHALF()) == DoubleBlockHalf.UPPER;
        BlockPos lowerPos = upper ? pos.below() : pos;
        BlockPos upperPos = lowerPos.above();
        BlockState lower = level.getBlockState(lowerPos);
        BlockState top = level.getBlockState(upperPos);
        // Both halves must still be grains, and the age is read only from the lower half.
        if (!(lower.getBlock() instanceof HeartyGrainsBlock)
                || !(top.getBlock() instanceof HeartyGrainsBlock)
                || lower.getValue(HeartyGrainsBlock.Companion.getAGE()) != 6) {
            return false;
        }
        // Only the top half's drops are taken, because the lower half stays planted. With no
        // entity, no tool or breaker affects the drops.
        for (ItemStack stack : Block.getDrops(top, level, upperPos, null)) {
            harvester.collectOrDropItem(context, stack);
        }
        level.setBlock(upperPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(lowerPos, lower.setValue(HeartyGrainsBlock.Companion.getAGE(), 3), Block.UPDATE_ALL);
        play(level, lowerPos, SoundEvents.CROP_BREAK);
        return true;
    }

    /**
     * Breaks a terrain flower and collects its drops. If one of the drops is the matching seed, it is kept back and
     * planted in place of the flower; otherwise the flower is replaced by air.
     */
    private static boolean terrainFlower(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos) {
        Block block = state.getBlock();
        // There is no break, so if several types share a flower block, the last one wins.
        TerrainSeedBlock.TerrainSeedType type = null;
        for (TerrainSeedBlock.TerrainSeedType candidate : TerrainSeedBlock.TerrainSeedType.values()) {
            if (candidate.getFlowerBlock() == block) type = candidate;
        }
        if (type == null) return false;

        // The property is found by name, so a flower without a "half" property is treated as a
        // single lower block.
        Property<?> half = property(state, "half");
        boolean upper = half != null && state.getValue((EnumProperty<DoubleBlockHalf>) half) == DoubleBlockHalf.UPPER;
        BlockPos lowerPos = upper ? pos.below() : pos;
        BlockState lower = level.getBlockState(lowerPos);
        // If the lower position no longer holds the same flower, nothing is changed.
        if (lower.getBlock() != block) return false;

        TerrainSeedBlock seed = type.getCropBlock();
        boolean replanted = false;
        // Only one seed is kept back to replant. For example, two seeds dropped gives one
        // collected and one planted.
        for (ItemStack stack : Block.getDrops(lower, level, lowerPos, null)) {
            if (!replanted && stack.is(seed.asItem())) {
                stack.shrink(1);
                replanted = true;
            }
            // A stack that was just one seed is now empty and is not passed on.
            if (!stack.isEmpty()) harvester.collectOrDropItem(context, stack);
        }
        BlockPos upperPos = lowerPos.above();
        // The upper half is removed only if it is still the same flower.
        if (level.getBlockState(upperPos).getBlock() == block) {
            level.setBlock(upperPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(lowerPos, replanted ? seed.defaultBlockState() : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        play(level, lowerPos, SoundEvents.CROP_BREAK);
        return true;
    }

    /** The property of this state with the given name, whatever its class, or {@code null}. */
    private static Property<?> property(BlockState state, String name) {
        for (Property<?> property : state.getProperties()) {
            if (property.getName().equals(name)) return property;
        }
        return null;
    }

    /**
     * Roots have no growth stage to wait for: taking the drops and removing the block is a harvest.
     */
    private static boolean root(MovementBehaviour harvester, MovementContext context, ServerLevel level, BlockState state, BlockPos pos) {
        // Roots are harvested whatever their state, and the block is removed every time.
        for (ItemStack stack : Block.getDrops(state, level, pos, null)) {
            harvester.collectOrDropItem(context, stack);
        }
        // False stops the block dropping items itself, since its drops were already collected
        // above.
        level.destroyBlock(pos, false);
        return true;
    }

    private static void play(ServerLevel level, BlockPos pos, SoundEvent sound) {
        // A null player sends the sound to every nearby player.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1f, 1f);
    }
}
