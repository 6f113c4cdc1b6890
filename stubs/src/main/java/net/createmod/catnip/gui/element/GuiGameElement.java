// Stand-in for Catnip's GuiGameElement: builds a block or fluid to draw in a GUI; render draws nothing.
package net.createmod.catnip.gui.element;

import net.createmod.catnip.gui.ILightingSettings;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.material.Fluid;

public class GuiGameElement {
    public static GuiRenderBuilder of(Fluid fluid) {
        return new GuiRenderBuilder(fluid);
    }

    public static class GuiRenderBuilder {
        public final Fluid fluid;
        public double scale = 1, x, y, z;
        public ILightingSettings lighting;

        GuiRenderBuilder(Fluid fluid) {
            this.fluid = fluid;
        }

        public GuiRenderBuilder scale(double scale) {
            this.scale = scale;
            return this;
        }

        public GuiRenderBuilder atLocal(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public GuiRenderBuilder lighting(ILightingSettings lighting) {
            this.lighting = lighting;
            return this;
        }

        public void render(GuiGraphics graphics) {
            // The renderer is not rebuilt: drawing draws nothing.
        }
    }
}
