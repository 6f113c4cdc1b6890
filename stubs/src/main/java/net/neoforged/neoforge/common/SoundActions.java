// Stand-in for NeoForge's SoundActions: the fluid sound actions the mod sets.
package net.neoforged.neoforge.common;

public final class SoundActions {
    public static final SoundAction BUCKET_FILL = new SoundAction("bucket_fill");
    public static final SoundAction BUCKET_EMPTY = new SoundAction("bucket_empty");
    public static final SoundAction FLUID_VAPORIZE = new SoundAction("fluid_vaporize");

    private SoundActions() {
    }
}
