package io.github.callenor.apricogs.compat;

import com.cobblemon.mod.common.block.entity.FossilMultiblockEntity;
import com.cobblemon.mod.common.item.interactive.TechnicalMachineItem;

import io.github.callenor.apricogs.advancement.ModTriggers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.items.IItemHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A one-slot item handler over Cobblemon's data monitor, so that arms can insert and take out its disc.
 *
 * Inserting is done by using the item on the monitor with a fake player; reading and taking out the disc goes
 * through the monitor's private members by reflection. When those cannot be found the handler accepts nothing
 * and reports an empty slot.
 */
public final class DataMonitorItemHandler implements IItemHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataMonitorItemHandler.class);

    /**
     * Porygon items are compared by registry id.
     */
    private static final ResourceLocation DUBIOUS_DISC = ResourceLocation.fromNamespaceAndPath("cobblemon", "dubious_disc");

    private static final ResourceLocation UPGRADE = ResourceLocation.fromNamespaceAndPath("cobblemon", "upgrade");

    /** Looked up once; {@code broken} is set when the lookup fails and it is not tried again. */
    private static Field diskField;
    private static Field processField;
    private static Method updateScreen;
    private static Method markUpdated;
    private static boolean broken;

    private final FossilMultiblockEntity monitor;

    public DataMonitorItemHandler(FossilMultiblockEntity monitor) {
        this.monitor = monitor;
        initialise();
    }

    /**
     * Synchronized so concurrent constructors run the lookup once; a non-null disk field means it
     * is already done.
     */
    private static synchronized void initialise() {
        if (diskField != null || broken) return;
        try {
            diskField = FossilMultiblockEntity.class.getDeclaredField("diskStack");
            processField = FossilMultiblockEntity.class.getDeclaredField("porygonProcess");
            updateScreen = FossilMultiblockEntity.class.getDeclaredMethod("updateMonitorScreen");
            markUpdated = FossilMultiblockEntity.class.getDeclaredMethod("markUpdated", Level.class, BlockPos.class, BlockState.class);
            // Access is opened only once all four members have been found.
            diskField.setAccessible(true);
            processField.setAccessible(true);
            updateScreen.setAccessible(true);
            markUpdated.setAccessible(true);
        } catch (ReflectiveOperationException error) {
            broken = true;
            LOGGER.warn("The data monitor of Cobblemon changed, arms cannot use it", error);
        }
    }

    private ItemStack disk() {
        // Any failure reads as an empty disk slot.
        try { return (ItemStack) diskField.get(monitor); } catch (ReflectiveOperationException | RuntimeException error) { return ItemStack.EMPTY; }
    }

    /** Whether the Porygon process is inactive, compared by name so its enum is not needed. */
    private boolean idle() {
        // A failure counts as busy, so nothing is accepted or taken out.
        try { return processField.get(monitor).toString().equals("INACTIVE"); }
        catch (ReflectiveOperationException | RuntimeException error) { return false; }
    }

    private static boolean isPorygonItem(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.equals(DUBIOUS_DISC) || id.equals(UPGRADE);
    }

    /**
     * Only while the monitor is idle and not part of a multiblock structure: a dubious disc or an upgrade is always
     * accepted, a TM or music disc only when the disk slot is empty.
     */
    private boolean accepts(ItemStack stack) {
        // broken is checked first so no reflective read happens on fields that were never found.
        if (broken || stack.isEmpty() || monitor.getMultiblockStructure() != null || !idle()) return false;
        if (isPorygonItem(stack)) return true;
        return disk().isEmpty()
                && (stack.getItem() instanceof TechnicalMachineItem || stack.has(DataComponents.JUKEBOX_PLAYABLE));
    }

    @Override public int getSlots() { return 1; }
    /**
     * A copy, so callers cannot change the monitor's disk in place.
     */
    @Override public ItemStack getStackInSlot(int slot) { return broken ? ItemStack.EMPTY : disk().copy(); }
    @Override public int getSlotLimit(int slot) { return 1; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return accepts(stack); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        Level level = monitor.getLevel();
        if (!(level instanceof ServerLevel server) || !accepts(stack)) return stack;
        // One item is used per insert. The remainder is worked out before simulate, so a
        // simulation reports the outcome of a successful use; a stack of 3 leaves 2.
        ItemStack remainder = stack.copyWithCount(stack.getCount() - 1);
        if (simulate) return remainder;
        FakePlayer player = FakePlayerFactory.getMinecraft(server);
        // The fake player holds a one-item copy, so the caller's stack is never changed here.
        ItemStack held = stack.copyWithCount(1);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockPos pos = monitor.getBlockPos();
        boolean used = monitor.handleUseItem(held, monitor.getBlockState(), level, pos, player, InteractionHand.MAIN_HAND).consumesAction();
        // Cleared so the shared fake player does not keep the item.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        if (used && stack.getItem() instanceof TechnicalMachineItem) {
            ModTriggers.fire(level, pos, "tm_in_monitor");
        }
        // If the use was not consumed, the whole stack is handed back.
        return used ? remainder : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack disk = broken ? ItemStack.EMPTY : disk();
        // Any positive amount takes the whole disk, since the slot holds at most one.
        if (amount <= 0 || disk.isEmpty() || !idle() || !(monitor.getLevel() instanceof ServerLevel)) return ItemStack.EMPTY;
        ItemStack taken = disk.copy();
        if (!simulate) {
            try {
                diskField.set(monitor, ItemStack.EMPTY);
                // After the field is cleared, the screen and block are updated so clients see the
                // change.
                updateScreen.invoke(monitor);
                markUpdated.invoke(monitor, monitor.getLevel(), monitor.getBlockPos(), monitor.getBlockState());
            } catch (ReflectiveOperationException | RuntimeException error) {
                LOGGER.warn("Could not take the disc out of the data monitor", error);
                // A failure reports nothing taken.
                return ItemStack.EMPTY;
            }
        }
        return taken;
    }
}
