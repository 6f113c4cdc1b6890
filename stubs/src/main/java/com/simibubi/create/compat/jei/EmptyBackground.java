// Stand-in for Create's EmptyBackground: an empty drawable of a given size.
package com.simibubi.create.compat.jei;

import mezz.jei.api.gui.drawable.IDrawable;

public record EmptyBackground(int getWidth, int getHeight) implements IDrawable {
}
