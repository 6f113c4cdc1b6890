// Stand-in for Minecraft's JukeboxPlayable: the data component that makes an item a music disc (the song's id).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record JukeboxPlayable(ResourceLocation song, boolean showInTooltip) {
}
