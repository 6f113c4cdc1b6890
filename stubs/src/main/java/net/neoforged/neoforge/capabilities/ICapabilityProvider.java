// Stand-in for NeoForge's ICapabilityProvider: answers a capability for one object (here a block entity).
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
