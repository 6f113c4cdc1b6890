// Stand-in for Cobblemon's FossilMultiblockEntity: a fossil machine part; the monitor holds a disc and runs the Porygon process.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.api.multiblock.MultiblockStructure;
import com.cobblemon.mod.common.item.interactive.TechnicalMachineItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FossilMultiblockEntity extends BlockEntity {
    public enum PorygonProcess { INACTIVE, PROCESSING }

    private MultiblockStructure multiblockStructure;
    private ItemStack diskStack = ItemStack.EMPTY;
    private PorygonProcess porygonProcess = PorygonProcess.INACTIVE;

    public FossilMultiblockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public MultiblockStructure getMultiblockStructure() { return multiblockStructure; }
    public void setMultiblockStructure(MultiblockStructure structure) { multiblockStructure = structure; }
    public ItemStack getDiskStack() { return diskStack; }
    public PorygonProcess getPorygonProcess() { return porygonProcess; }
    public void setPorygonProcess(PorygonProcess process) { porygonProcess = process; updateMonitorScreen(); }

    public ItemInteractionResult handleUseItem(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (multiblockStructure != null || porygonProcess != PorygonProcess.INACTIVE || stack.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (id.equals("cobblemon:dubious_disc") || id.equals("cobblemon:upgrade")) {
            porygonProcess = PorygonProcess.PROCESSING;
        } else if (diskStack.isEmpty() && (stack.getItem() instanceof TechnicalMachineItem || stack.has(DataComponents.JUKEBOX_PLAYABLE))) {
            diskStack = stack.copyWithCount(1);
        } else {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        stack.shrink(1);
        updateMonitorScreen();
        return ItemInteractionResult.SUCCESS;
    }

    // No screen is drawn here: the monitor's state is only brought up to date.
    private void updateMonitorScreen() {
        if (level != null) markUpdated(level, worldPosition, level.getBlockState(worldPosition));
    }

    private void markUpdated(Level level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) == this) setBlockState(state);
    }
}
