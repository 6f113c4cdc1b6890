// Stand-in for NeoForge's SoundAction: names an action (bucket fill, ...) a fluid type has a sound for.
package net.neoforged.neoforge.common;

public record SoundAction(String name) {
}
