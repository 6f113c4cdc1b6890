// Stand-in for FML's IModBusEvent: marks an event fired on the mod buses, never on the game bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
