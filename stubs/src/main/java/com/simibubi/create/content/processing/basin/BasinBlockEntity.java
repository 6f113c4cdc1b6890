// Stand-in for Create's BasinBlockEntity: input and output slots and tanks; heat from a blaze burner below.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class BasinBlockEntity extends BlockEntity {
    public static final int TANK_CAPACITY = 1000;
    private final ItemStackHandler inputInventory = new ItemStackHandler(9);
    private final ItemStackHandler outputInventory = new ItemStackHandler(9);
    private final List<FluidStack> inputTanks = new ArrayList<>(Arrays.asList(FluidStack.EMPTY, FluidStack.EMPTY));
    private final List<FluidStack> outputTanks = new ArrayList<>(Arrays.asList(FluidStack.EMPTY, FluidStack.EMPTY));

    public BasinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStackHandler getInputInventory() {
        return inputInventory;
    }

    public ItemStackHandler getOutputInventory() {
        return outputInventory;
    }

    public List<FluidStack> getInputTanks() {
        return inputTanks;
    }

    /**
     * Heat comes only from a blaze burner block entity here; Create also counts passive heater
     * blocks below the basin as smouldering.
     */
    public HeatLevel getHeatLevel() {
        return level != null && level.getBlockEntity(getBlockPos().below()) instanceof BlazeBurnerBlockEntity burner
                ? burner.getHeatLevel() : HeatLevel.NONE;
    }

    public boolean acceptOutputs(List<ItemStack> items, List<FluidStack> fluids, boolean simulate) {
        ItemStackHandler outputs = outputInventory;
        if (simulate) {
            outputs = new ItemStackHandler(outputInventory.getSlots());
            for (int slot = 0; slot < outputs.getSlots(); slot++) outputs.setStackInSlot(slot, outputInventory.getStackInSlot(slot).copy());
        }
        for (ItemStack item : items) {
            ItemStack remainder = item.copy();
            for (int slot = 0; slot < outputs.getSlots() && !remainder.isEmpty(); slot++) remainder = outputs.insertItem(slot, remainder, false);
            if (!remainder.isEmpty()) return false;
        }
        List<FluidStack> tanks = simulate ? new ArrayList<>(outputTanks.stream().map(FluidStack::copy).toList()) : outputTanks;
        fluids:
        for (FluidStack fluid : fluids) {
            for (int tank = 0; tank < tanks.size(); tank++) {
                FluidStack held = tanks.get(tank);
                if (held.isEmpty()) {
                    // An empty tank takes the whole fluid here, whatever its amount; in Create
                    // each output tank holds at most 1000 mB.
                    tanks.set(tank, fluid.copy());
                    continue fluids;
                }
                if (held.getFluid().isSame(fluid.getFluid()) && held.getAmount() + fluid.getAmount() <= TANK_CAPACITY) {
                    held.setAmount(held.getAmount() + fluid.getAmount());
                    continue fluids;
                }
            }
            return false;
        }
        return true;
    }
}
