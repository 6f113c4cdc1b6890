// Stand-in for Create's BlazeBurnerBlockEntity: burns regular or special (superheating) fuel, by Create's fuel item tags.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends BlockEntity {
    private static final int MAX_HEAT_CAPACITY = 10000;
    private static final TagKey<Item> SPECIAL = tag("blaze_burner_fuel/special");
    private static final TagKey<Item> REGULAR = tag("blaze_burner_fuel/regular");

    public enum FuelType {
        NONE, NORMAL, SPECIAL
    }

    protected FuelType activeFuel = FuelType.NONE;
    protected int remainingBurnTime;

    public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("create", path));
    }

    protected boolean tryUpdateFuel(ItemStack itemStack, boolean forceOverflow, boolean simulate) {
        FuelType type;
        int burnTime;
        if (itemStack.is(SPECIAL)) {
            type = FuelType.SPECIAL;
            burnTime = 3200;
        } else if (itemStack.is(REGULAR)) {
            type = FuelType.NORMAL;
            burnTime = 1600;
        } else {
            return false;
        }
        if (type.ordinal() < activeFuel.ordinal()) return false;
        int newTime = type == activeFuel ? remainingBurnTime + burnTime : burnTime;
        if (type == activeFuel && newTime > MAX_HEAT_CAPACITY && !forceOverflow) return false;
        if (!simulate) {
            activeFuel = type;
            remainingBurnTime = Math.min(newTime, MAX_HEAT_CAPACITY);
        }
        return true;
    }

    /**
     * Chooses the level from the fuel type alone, so normal fuel always gives KINDLED. Create's
     * burner gives FADING once normal fuel drops below 1.25% of the 10000 capacity (under 125
     * ticks), and it counts the burn time down every tick; nothing in this stub ever lowers
     * remainingBurnTime.
     */
    public HeatLevel getHeatLevel() {
        return switch (activeFuel) {
            case SPECIAL -> HeatLevel.SEETHING;
            case NORMAL -> HeatLevel.KINDLED;
            case NONE -> HeatLevel.SMOULDERING;
        };
    }
}
