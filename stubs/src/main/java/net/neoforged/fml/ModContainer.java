// Stand-in for FML's ModContainer: a present mod's id, bus, configs and file (resources found on the class path).
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final ModFile file = new ModFile();

    /** eventBus is null for mods whose code the host does not construct. */
    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public IModInfo getModInfo() {
        return file;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        if (configs.putIfAbsent(type, spec) != null) throw new IllegalStateException(modId + " registered a second " + type + " config");
        // As FML does: the common config lives in the game folder's config/MODID-common.toml.
        if (type == ModConfig.Type.COMMON) spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-common.toml"));
    }

    /** The mod's file: a path inside it is the class path resource of that name (a directory or a jar entry). */
    private final class ModFile implements IModInfo, IModFileInfo, IModFile {
        @Override public IModFileInfo getOwningFile() { return this; }
        @Override public IModFile getFile() { return this; }
        @Override public Path findResource(String... pathName) {
            String name = String.join("/", pathName);
            URL url = ModContainer.class.getClassLoader().getResource(name);
            return url != null ? StandInLauncher.pathOf(url) : Path.of("missing-" + modId + "-resource", pathName);
        }
    }
}
