package io.github.callenor.apricogs.registry;

import io.github.callenor.apricogs.advancement.ModTriggers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.FastColor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/**
 * EXP Candy Glass — stained glass that cracks under living entities.
 *
 * <p>The first step cracks it; once nobody stands on it any more it settles into the cracked
 * stage, and the next step breaks it, dropping sugar. Sneaking entities leave it alone, and sugar
 * mends it back to intact (see {@link #useItemOn}). Chest armour enchanted with
 * {@link #LIGHT_WEIGHT} walks over it safely, while {@link #LEADEN} breaks it at once.
 */
public class ExpCandyGlassBlock extends StainedGlassBlock {

    /** Decay stage, 0 = intact, 1 = cracking under a step, 2 = cracked. */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 2);
    /** Set by the first step and cleared once nobody stands on the block any more. */
    public static final BooleanProperty OCCUPIED = BooleanProperty.create("occupied");

    /** Chest armour with this enchantment lets its wearer walk over the glass unharmed. */
    public static final ResourceKey<Enchantment> LIGHT_WEIGHT = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("apricogs", "light_weight"));
    /** Chest armour with this enchantment breaks the glass at the first step. */
    public static final ResourceKey<Enchantment> LEADEN =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("apricogs", "leaden"));

    /** How far, in percent, the beacon colour is paled toward white. */
    private static final int PALE_PERCENT = 55;

    /** Delay in ticks between checks for an entity still standing on cracking glass. */
    private static final int WATCH_TICKS = 2;

    /** Window in ticks for linking a fall to a glass break. */
    public static final long FALL_WINDOW_TICKS = 200L;

    /** Persistent-data keys storing when and where an entity broke through the glass. */
    public static final String FALL_TIME_KEY = "apricogs_glass_fall_time";
    public static final String FALL_POS_KEY = "apricogs_glass_fall_pos";

    public ExpCandyGlassBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(color, properties);
        // New glass starts intact, unoccupied and unrotated.
        registerDefaultState(stateDefinition.any()
                .setValue(STAGE, 0)
                .setValue(OCCUPIED, false)
                .setValue(TextureRotation.ROTATION, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // ROTATION has to be declared here, because the default state and stepOn both set it.
        builder.add(STAGE, OCCUPIED, TextureRotation.ROTATION);
    }

    /**
     * Fires the formation trigger when the glass replaces molten rare candy, and resumes watching
     * glass placed in the cracking stage.
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.onPlace(state, level, pos, oldState, moved);
        // Fires only on the server, and only when the glass replaces molten rare candy fluid.
        if (!level.isClientSide && oldState.getFluidState().getFluidType() == ModFluids.MOLTEN_RARE_CANDY.type().get()) {
            ModTriggers.fire(level, pos, "formed:exp_candy_glass");
        }
        // Only the scheduled tick moves stage 1 on to stage 2. Without re-scheduling here, glass
        // placed while cracking would stay occupied and stuck.
        if (!level.isClientSide && state.getValue(STAGE) == 1) {
            level.scheduleTick(pos, this, WATCH_TICKS);
        }
    }

    /** A beacon beam takes the glass's dye colour, paled toward white. */
    public Integer getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) {
        // Alpha is always forced to 255. Only the dye colour matters, not the state or position.
        int color = getColor().getTextureDiffuseColor();
        int r = FastColor.ARGB32.red(color);
        int g = FastColor.ARGB32.green(color);
        int b = FastColor.ARGB32.blue(color);
        return FastColor.ARGB32.color(255, pale(r), pale(g), pale(b));
    }

    private static int pale(int channel) {
        // Moves the channel 55% of the way toward 255, using integer division. For example, 0
        // becomes 140, 200 becomes 230, and 255 stays 255.
        return channel + (255 - channel) * PALE_PERCENT / 100;
    }

    /** Sugar mends cracked glass back to intact, in place. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Only cracking or cracked glass reacts to sugar. Intact glass falls through to the
        // default handling.
        if (stack.is(Items.SUGAR) && state.getValue(STAGE) != 0) {
            if (!level.isClientSide) {
                // Also clears OCCUPIED. A tick still pending from stage 1 then finds stage 0 and
                // does nothing.
                level.setBlock(pos, state.setValue(STAGE, 0).setValue(OCCUPIED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.7f, 1.4f);
                // Players with infinite materials keep their sugar.
                stack.consume(1, player);
            }
            // Counts as success on both sides, but state changes only on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Only living entities on the server affect the glass.
        if (level.isClientSide || !(level instanceof ServerLevel server) || !(entity instanceof LivingEntity living)) {
            return;
        }
        if (living.isSteppingCarefully()) {
            return; // sneaking entities don't crack the glass
        }
        // Light-weight armour keeps its wearer above the glass entirely.
        if (wears(server, living, LIGHT_WEIGHT)) {
            // Only players fire the advancement, but any wearer passes safely.
            if (living instanceof ServerPlayer player) {
                ModTriggers.EVENT.get().trigger(player, "glass_light");
            }
            return;
        }
        // Leaden armour breaks the glass at once.
        if (wears(server, living, LEADEN)) {
            breakUnder(server, pos, living);
            return;
        }
        // The first step cracks intact glass; a step on already-cracked glass breaks it.
        if (state.getValue(OCCUPIED)) {
            // stepOn repeats every tick while an entity stands here. OCCUPIED stops the entity
            // that cracked the glass from breaking it at once.
            return;
        }
        // Intact glass cracks. Any other stage reaching this point breaks.
        if (state.getValue(STAGE) == 0) {
            level.setBlock(pos, state.setValue(STAGE, 1).setValue(OCCUPIED, true)
                    .setValue(TextureRotation.ROTATION, TextureRotation.random(level.random)), Block.UPDATE_ALL);
            level.playSound(null, pos, ModSounds.GLASS_CRACK.get(), SoundSource.BLOCKS, 0.6f, 1.0f);
            // This starts the polling that later settles the glass to stage 2.
            level.scheduleTick(pos, this, WATCH_TICKS);
            ModTriggers.fire(level, pos, "glass_step");
        } else {
            breakUnder(server, pos, living);
        }
    }

    /** Once nobody stands on cracking glass any more, it settles into the cracked stage. */
    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(STAGE) != 1) {
            return;
        }
        // This is a thin slab from 0.99 to 1.05 above the block's base, covering entities resting
        // on its top. An entity lifted more than 0.05 off the surface no longer counts.
        AABB above = new AABB(pos.above()).setMaxY(pos.getY() + 1.05).setMinY(pos.getY() + 0.99);
        if (!level.getEntitiesOfClass(LivingEntity.class, above).isEmpty()) {
            // Keeps polling every WATCH_TICKS for as long as anyone is still on top.
            level.scheduleTick(pos, this, WATCH_TICKS);
            return;
        }
        // Stage 2 with OCCUPIED cleared means the next step breaks the glass.
        level.setBlock(pos, state.setValue(STAGE, 2).setValue(OCCUPIED, false), Block.UPDATE_ALL);
        level.playSound(null, pos, ModSounds.GLASS_CRACK.get(), SoundSource.BLOCKS, 0.5f, 1.2f);
    }

    private static boolean wears(ServerLevel level, LivingEntity entity, ResourceKey<Enchantment> key) {
        // Only the chest slot is checked. If the enchantment is missing from the registry, the
        // result is false.
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(key)
                .map(e -> EnchantmentHelper.getItemEnchantmentLevel(e, entity.getItemBySlot(EquipmentSlot.CHEST)) > 0)
                .orElse(false);
    }

    private void breakUnder(ServerLevel level, BlockPos pos, LivingEntity entity) {
        // Record when and where the entity broke through.
        entity.getPersistentData().putLong(FALL_TIME_KEY, level.getGameTime());
        // The time and the packed block position are stored together, so a later fall can be
        // matched to this break.
        entity.getPersistentData().putLong(FALL_POS_KEY, pos.asLong());
        // The block itself drops nothing. The sugar below is the only drop.
        level.destroyBlock(pos, false);
        // Drop 1 to 3 sugar.
        int sugar = 1 + level.random.nextInt(3);
        popResource(level, pos, new ItemStack(Items.SUGAR, sugar));
    }
}
