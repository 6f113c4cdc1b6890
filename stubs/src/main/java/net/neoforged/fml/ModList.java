// Stand-in for FML's ModList: answers from the mods the run names present (set by the stand-in host).
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModFileInfo;

public final class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList(Collection<ModContainer> containers) {
        containers.forEach(c -> mods.put(c.getModId(), c));
    }

    /** The host names the present mods once, before any mod code runs. */
    public static ModList of(Collection<ModContainer> containers) {
        instance = new ModList(containers);
        return instance;
    }

    public static ModList get() {
        if (instance == null) throw new IllegalStateException("ModList asked before the host named the mods");
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public IModFileInfo getModFileById(String modId) {
        ModContainer container = mods.get(modId);
        return container == null ? null : container.getModInfo().getOwningFile();
    }
}
