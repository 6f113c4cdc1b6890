// Stand-in for Catnip's ILightingSettings: how a GUI element is lit (nothing is drawn here).
package net.createmod.catnip.gui;

@FunctionalInterface
public interface ILightingSettings {
    void applyLighting();
}
