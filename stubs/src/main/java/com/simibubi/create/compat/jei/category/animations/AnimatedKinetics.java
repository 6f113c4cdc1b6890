// Stand-in for Create's AnimatedKinetics: the lighting JEI kinetic drawings use (nothing is drawn).
package com.simibubi.create.compat.jei.category.animations;

import net.createmod.catnip.gui.ILightingSettings;

public abstract class AnimatedKinetics {
    public static final ILightingSettings DEFAULT_LIGHTING = () -> {};
}
