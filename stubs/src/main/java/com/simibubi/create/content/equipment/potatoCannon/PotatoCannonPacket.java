// Stand-in for Create's PotatoCannonPacket: what a client is told about a cannon shot.
package com.simibubi.create.content.equipment.potatoCannon;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public record PotatoCannonPacket(Vec3 location, Vec3 motion, ItemStack item, InteractionHand hand, float pitch, boolean self) {
}
