// Stand-in for Minecraft's GuiGraphics: the screen drawing context; nothing is drawn here.
package net.minecraft.client.gui;

public class GuiGraphics {
}
