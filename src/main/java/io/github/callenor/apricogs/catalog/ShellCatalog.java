package io.github.callenor.apricogs.catalog;

import java.util.HashSet;
import java.util.Set;

/** Which catalogue items carry a lid (the apricogs:lid_color component). */
public final class ShellCatalog {

    /** Shells, armed shells, armed ancient shells and unpainted balls. */
    private static final Set<String> LIDDED = lidded();

    private ShellCatalog() {
    }

    public static boolean hasLid(String id) {
        return LIDDED.contains(id);
    }

    private static Set<String> lidded() {
        Set<String> ids = new HashSet<>();
        ItemCatalog.SHELL_METALS.forEach(metal -> ids.add(ItemCatalog.shellId(metal)));
        ItemCatalog.ARMED_SHELL_METALS.forEach(metal -> ids.add(ItemCatalog.armedShellId(metal)));
        ItemCatalog.ANCIENT_CORE_METALS.forEach(metal -> ids.add(ItemCatalog.armedAncientShellId(metal)));
        ItemCatalog.BALL_KEYS.forEach(key -> ids.add(ItemCatalog.unpaintedId(key)));
        return Set.copyOf(ids);
    }
}
