// Stand-in for Minecraft's Level: blocks, block entities, scheduled ticks, entities and game time, recording sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    /**
     * Seeded with a fixed 0, so every run gives the same numbers, unlike the game, whose level
     * random has no fixed seed.
     */
    public final RandomSource random = RandomSource.create(0L);
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private long gameTime;
    private RecipeManager recipeManager;

    public record PlayedSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz, int count, double speed) {
    }

    private record ScheduledTick(long pos, Object type, long due) {
    }

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    /**
     * Fixed at -64 to 320 for every level, whereas the game takes the build height from the
     * dimension type.
     */
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        if (recipeManager == null) recipeManager = new RecipeManager();
        return recipeManager;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        long key = pos.asLong();
        BlockState old = getBlockState(pos);
        if (old == state || pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        BlockEntity blockEntity = blockEntities.get(key);
        if (blockEntity != null) {
            if (old.is(state.getBlock())) blockEntity.setBlockState(state);
            else blockEntities.remove(key);
        }
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
            if (getBlockState(pos) == state) state.onPlace(this, pos, old, false);
            // Only neighborChanged reaches the six neighbors here; unlike the game, neighbor shape
            // updates never run and UPDATE_CLIENTS has no effect.
            if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
                for (BlockPos next : new BlockPos[] {pos.offset(-1, 0, 0), pos.offset(1, 0, 0), pos.offset(0, -1, 0),
                        pos.offset(0, 1, 0), pos.offset(0, 0, -1), pos.offset(0, 0, 1)}) {
                    getBlockState(next).neighborChanged(this, next, old.getBlock(), pos, false);
                }
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && this instanceof ServerLevel server) {
            Block.getDrops(state, server, pos, getBlockEntity(pos)).forEach(stack -> Block.popResource(this, pos, stack));
        }
        sounds.add(new PlayedSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, state.getSoundType().getBreakSound(),
                SoundSource.BLOCKS, (state.getSoundType().getVolume() + 1.0F) / 2.0F, state.getSoundType().getPitch() * 0.8F));
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos().asLong(), blockEntity);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        schedule(pos, block, delay);
    }

    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    private void schedule(BlockPos pos, Object type, int delay) {
        if (!isClientSide && !hasScheduledTick(pos, type)) ticks.add(new ScheduledTick(pos.asLong(), type, gameTime + delay));
    }

    public boolean hasScheduledTick(BlockPos pos, Object blockOrFluid) {
        return ticks.stream().anyMatch(t -> t.pos == pos.asLong() && t.type == blockOrFluid);
    }

    public void advanceTime(int count) {
        for (int i = 0; i < count; i++) {
            gameTime++;
            List<ScheduledTick> due = ticks.stream().filter(t -> t.due <= gameTime).sorted(Comparator.comparingLong(ScheduledTick::due)).toList();
            ticks.removeAll(due);
            for (ScheduledTick tick : due) {
                BlockPos pos = BlockPos.of(tick.pos);
                if (tick.type instanceof Block block) {
                    BlockState state = getBlockState(pos);
                    if (state.is(block) && this instanceof ServerLevel server) state.tick(server, pos, random);
                } else {
                    FluidState fluid = getFluidState(pos);
                    if (fluid.getType() == tick.type) fluid.tick(this, pos);
                }
            }
        }
    }

    /**
     * Always accepts here, unlike the game's server level, which refuses an entity whose UUID is
     * already present.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public List<? extends Player> players() {
        return getEntitiesOfClass(Player.class, null);
    }

    /**
     * A null area means the whole level here; the game's method expects a box.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> area == null || e.getBoundingBox().intersects(area)).toList();
    }

    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        double best = -1;
        for (Player player : players()) {
            if (player.isSpectator() || creativePlayers && player.isCreative()) continue;
            double d = player.distanceToSqr(x, y, z);
            if ((distance < 0 || d < distance * distance) && (nearest == null || d < best)) {
                nearest = player;
                best = d;
            }
        }
        return nearest;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double x = pos.getX() + 0.5, y = pos.getY() + 0.5, z = pos.getZ() + 0.5;
        PlayLevelSoundEvent.AtPosition event = new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), Holder.direct(sound), source, volume, pitch);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled() || event.getSound() == null) return;
        sounds.add(new PlayedSound(player, x, y, z, event.getSound().value(), event.getSource(), event.getNewVolume(), event.getNewPitch()));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (isClientSide) sounds.add(new PlayedSound(null, x, y, z, sound, source, volume, pitch));
    }

    /**
     * Recorded on either side, whereas in the game this call does nothing on a server level and
     * only the client shows particles.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz, 1, 0));
    }
}
