// Stand-in for Minecraft's UniformInt: an int drawn uniformly from [min, max].
package net.minecraft.util.valueproviders;

public final class UniformInt extends IntProvider {
    private UniformInt() {
    }

    public static UniformInt of(int min, int max) {
        if (max < min) throw new IllegalArgumentException("Max must be >= min, got " + min + ".." + max);
        return new UniformInt();
    }
}
