// Stand-in for Minecraft's Tag: a node of named binary data.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
