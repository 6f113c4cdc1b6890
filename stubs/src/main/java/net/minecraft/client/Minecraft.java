// Stand-in for Minecraft's client Minecraft: the client singleton; `level` is set by whoever runs a client (null otherwise).
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public volatile Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
