// Stand-in for Minecraft's MobEffect: a status effect (beacon effects are held as Holder<MobEffect>).
package net.minecraft.world.effect;

public class MobEffect {
}
