// Stand-in for Minecraft's IntProvider: an int drawn on demand (e.g. experience dropped by an ore); nothing here draws one.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
