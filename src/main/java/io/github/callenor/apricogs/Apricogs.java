/*
 * Wires the mod into NeoForge when the loader constructs it: every deferred register is attached
 * to the mod bus, the common config spec is registered, Aether and Molten Vents compat is prepared
 * only when those mods are loaded, and listeners go onto both buses. Later the mod bus calls
 * commonSetup, registerCapabilities and, on a client, registerClientExtensions. The game bus calls
 * CandyStickiness for both sound kinds and onDataReload on each data reload. Other code builds
 * apricogs ids through id().
 */
package io.github.callenor.apricogs;

import com.cobblemon.mod.common.CobblemonBlockEntities;

import io.github.callenor.apricogs.advancement.DeployerEvents;
import io.github.callenor.apricogs.advancement.MachineAdvancements;
import io.github.callenor.apricogs.advancement.ModTriggers;
import io.github.callenor.apricogs.compat.AetherBuckets;
import io.github.callenor.apricogs.compat.CrystallisingFanType;
import io.github.callenor.apricogs.compat.DataMonitorItemHandler;
import io.github.callenor.apricogs.compat.DiscShelfItemHandler;
import io.github.callenor.apricogs.compat.EggSpeciesAttribute;
import io.github.callenor.apricogs.compat.GholdengoOrigin;
import io.github.callenor.apricogs.compat.MoltenVentsConfig;
import io.github.callenor.apricogs.compat.MountedStorageTypes;
import io.github.callenor.apricogs.compat.SaccharineHoneyHandler;
import io.github.callenor.apricogs.condition.ModConditions;
import io.github.callenor.apricogs.registry.CandyStickiness;
import io.github.callenor.apricogs.registry.ConfigRarityFilter;
import io.github.callenor.apricogs.registry.CrystallisingRecipes;
import io.github.callenor.apricogs.registry.ModBlocks;
import io.github.callenor.apricogs.registry.ModCreativeTabs;
import io.github.callenor.apricogs.registry.ModDataComponents;
import io.github.callenor.apricogs.registry.ModFluidInteractions;
import io.github.callenor.apricogs.registry.ModFluids;
import io.github.callenor.apricogs.registry.ModItems;
import io.github.callenor.apricogs.registry.ModRecipes;
import io.github.callenor.apricogs.registry.ModSounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

/**
 * The mod's start: joins every register, the config, common setup, the capabilities and the game-bus
 * listeners to the buses the loader hands it.
 */
@Mod(Apricogs.MOD_ID)
public final class Apricogs {

    public static final String MOD_ID = "apricogs";

    /**
     * Runs once, when the loader builds the mod; registries are still empty here, so each deferred
     * register only queues its suppliers until its RegisterEvent fires.
     */
    public Apricogs(IEventBus modBus, ModContainer container) {
        // Each register fills its registry when that registry's RegisterEvent fires on the mod bus.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModFluids.FLUID_TYPES.register(modBus);
        ModFluids.FLUIDS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModDataComponents.COMPONENTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        CrystallisingRecipes.TYPES.register(modBus);
        CrystallisingRecipes.SERIALIZERS.register(modBus);
        ModTriggers.TRIGGERS.register(modBus);
        ModConditions.CONDITION_CODECS.register(modBus);
        ConfigRarityFilter.TYPES.register(modBus);
        CrystallisingFanType.TYPES.register(modBus);
        EggSpeciesAttribute.TYPES.register(modBus);
        MountedStorageTypes.TYPES.register(modBus);
        // Read once and reused for both optional-mod checks below.
        ModList mods = ModList.get();
        // The skyroot buckets join ModItems.ITEMS, so they are added here, before the item registry fires.
        if (mods.isLoaded("aether")) {
            AetherBuckets.register();
        }
        // The spec built in ApricogsConfig becomes a COMMON config, so isCompatEnabled and
        // oreRarity read values the loader loads from the common config file.
        container.registerConfig(ModConfig.Type.COMMON, ApricogsConfig.SPEC);
        if (mods.isLoaded("molten_vents")) {
            // Guarded like the Aether buckets, so it runs only with Molten Vents present.
            MoltenVentsConfig.prepare();
        }
        // addListener picks the event each method hears from that method's parameter type.
        modBus.addListener(Apricogs::commonSetup);
        modBus.addListener(Apricogs::registerCapabilities);
        // Only fired on a client.
        modBus.addListener(Apricogs::registerClientExtensions);
        // The bus refuses listeners of the abstract sound event, so each of its two kinds is joined.
        NeoForge.EVENT_BUS.addListener(PlayLevelSoundEvent.AtPosition.class, CandyStickiness::onSound);
        NeoForge.EVENT_BUS.addListener(PlayLevelSoundEvent.AtEntity.class, CandyStickiness::onSound);
        // AddReloadListenerEvent fires on the game bus each time server data loads, so this
        // listener is re-added on every reload.
        NeoForge.EVENT_BUS.addListener(Apricogs::onDataReload);
    }

    /** A location in the apricogs namespace. */
    public static ResourceLocation id(String path) {
        // For example, id("washed_apricorn") gives apricogs:washed_apricorn; a path with
        // characters a resource location forbids makes it throw.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * ModFluidInteractions gets the event itself, while the three calls below go through
     * enqueueWork, which runs them on the main thread after the parallel setup stage.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        ModFluidInteractions.register(event);
        // Each needs the registries filled and must run once.
        event.enqueueWork(() -> {
            MountedStorageTypes.linkBlocks();
            DeployerEvents.registerCapture();
            GholdengoOrigin.register();
        });
    }

    /**
     * Gives Cobblemon's monitor and disc shelf block entities an item handler and saccharine
     * leaves a fluid handler. The side argument is ignored, so every face gets the same kind of
     * handler, and each lookup builds a new one.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, CobblemonBlockEntities.MONITOR,
                (monitor, side) -> new DataMonitorItemHandler(monitor));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, CobblemonBlockEntities.DISC_SHELF,
                (shelf, side) -> new DiscShelfItemHandler(shelf));
        // Every registered block the honey handler recognises as a saccharine leaf.
        Block[] leaves = BuiltInRegistries.BLOCK.stream()
                .filter(block -> SaccharineHoneyHandler.isLeaf(block.defaultBlockState()))
                .toArray(Block[]::new);
        // The leaf array is fixed when this event fires, and isLeaf sees only each block's default
        // state. The handler is given only the level and position; the state and block entity are
        // not passed on.
        event.registerBlock(Capabilities.FluidHandler.BLOCK,
                (level, pos, state, blockEntity, side) -> new SaccharineHoneyHandler(level, pos), leaves);
    }

    private static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // One client extension per mod fluid. The anonymous class captures the loop's entry, so
        // each fluid type returns its own still and flowing textures from ModFluids.
        for (ModFluids.Entry fluid : ModFluids.all()) {
            event.registerFluidType(new IClientFluidTypeExtensions() {
                @Override
                public ResourceLocation getStillTexture() {
                    return fluid.stillTexture();
                }

                @Override
                public ResourceLocation getFlowingTexture() {
                    return fluid.flowingTexture();
                }
            }, fluid.type().get());
        }
    }

    /** The recipe objects change on every data reload, so MachineAdvancements drops its id map. */
    private static void onDataReload(AddReloadListenerEvent event) {
        // The cast makes the lambda a ResourceManagerReloadListener. The manager it receives is
        // unused; the listener only clears the cached recipe ids.
        event.addListener((ResourceManagerReloadListener) manager -> MachineAdvancements.clearRecipeIds());
    }
}
